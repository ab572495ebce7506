// Stand-in for the MSA OAID SDK (IdSupplier), written for this project; it holds only the members
// the project calls.
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}
