/*
 * Holds one batch-to-bin transfer: TransferBatchActivity fills the batch id from the lookup
 * response, then the bin location and user name, before posting it to transferInput, and the same
 * type comes back as the response whose id and bin location are shown in a toast.
 */
package com.belrifen.antara.android_chemicalbatch_binlocation.domain;

/**
 * Class used to receive data from chemical batch and bin location transfers.
 */
public class ChemicalBatchBinLocationTransferDTO {

    /**
     * Boxed Long, so an id that was never set stays null.
     */
    private Long idChemicalBatch;
    private String usuarioStamp;
    private String binLocationIdentifier;

    public Long getIdChemicalBatch() {
        return idChemicalBatch;
    }

    public void setIdChemicalBatch(Long idChemicalBatch) {
        this.idChemicalBatch = idChemicalBatch;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public String getBinLocationIdentifier() {
        return binLocationIdentifier;
    }

    public void setBinLocationIdentifier(String binLocationIdentifier) {
        this.binLocationIdentifier = binLocationIdentifier;
    }
}
