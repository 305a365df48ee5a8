/*
 * Retrofit service interface for the two steps of a transfer: chemicalBatchInput resolves a
 * scanned barcode to a batch, and transferInput posts the batch-to-bin transfer. Each method sends
 * its DTO as the request body to a path relative to the base URL given to ServiceFactory, and
 * returns a Call that does nothing until executed.
 */
package com.belrifen.antara.android_chemicalbatch_binlocation.repository;

import antara.systemhaus.com.base.request.retrofit.RequestResult;

import com.belrifen.antara.android_chemicalbatch_binlocation.domain.ChemicalBatchBinLocationTransferDTO;
import com.belrifen.antara.android_chemicalbatch_binlocation.domain.ChemicalBatchRequestDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface used to map ChemicalBatchBinLocation methods to the remote service
 */
public interface ChemicalBatchBinLocationRepository {

    @POST("chemicalBatchBinLocationController/chemicalBatchInput")
    Call<RequestResult<ChemicalBatchRequestDTO>> chemicalBatchInput(@Body ChemicalBatchRequestDTO chemicalBatchRequestDTO);

    @POST("chemicalBatchBinLocationController/transferInput")
    Call<RequestResult<ChemicalBatchBinLocationTransferDTO>> transferInput(@Body ChemicalBatchBinLocationTransferDTO chemicalBatchBinLocationTransferDTO);
}
