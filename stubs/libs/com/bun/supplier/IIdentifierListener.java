// Stand-in for the MSA OAID SDK (IIdentifierListener), written for this project; it holds only the
// members the project calls.
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
