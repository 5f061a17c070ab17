/*
 * Pairs what Pdf417Detector.detect returns: the matrix actually searched, which is rotated 180
 * degrees when the first pass found nothing, and one eight-point array per barcode found.
 */
package com.sdk.pdf417;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class Pdf417DetectionResult {

    public final List<ResultPoint[]> rows;
    public final BitMatrix bitMatrix;

    public Pdf417DetectionResult(BitMatrix bitMatrix, List<ResultPoint[]> rows) {
        this.bitMatrix = bitMatrix;
        this.rows = rows;
    }

    public BitMatrix getBitMatrix() {
        return bitMatrix;
    }

    public List<ResultPoint[]> getRows() {
        return rows;
    }

}
