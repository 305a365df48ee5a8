/*
 * Carries a batch lookup: the activity sends only the scanned barcode to chemicalBatchInput and
 * reads idChemicalBatch from the returned object, whose presence decides whether the bin location
 * field is enabled.
 */
package com.belrifen.antara.android_chemicalbatch_binlocation.domain;

/**
 * Class used to send/receive data as a ChemicalBatch.
 */
public class ChemicalBatchRequestDTO {

    private Long idChemicalBatch;
    private String txChemicalBatchBarcode;

    public Long getIdChemicalBatch() {
        return idChemicalBatch;
    }

    public void setIdChemicalBatch(Long idChemicalBatch) {
        this.idChemicalBatch = idChemicalBatch;
    }

    public String getTxChemicalBatchBarcode() {
        return txChemicalBatchBarcode;
    }

    public void setTxChemicalBatchBarcode(String txChemicalBatchBarcode) {
        this.txChemicalBatchBarcode = txChemicalBatchBarcode;
    }
}
