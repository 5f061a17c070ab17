/*
 * Locates PDF417 barcodes in a binarized image by finding each barcode's start and stop patterns
 * and tracking them down the rows. detect scans the image and retries once on a copy rotated 180
 * degrees when nothing is found. findRowCandidates walks the image band by band through
 * detectRowPatterns, which looks for the start pattern and then the stop pattern to its right via
 * findEdgePatterns. findEdgePatterns steps through rows with matchPattern, which checks black and
 * white run lengths against a pattern using computeVariance. All methods are static and keep no
 * state between calls.
 */
package com.sdk.pdf417;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Pdf417Detector {

    /**
     * Gap between probed rows while searching for a pattern's first hit, and also the gap added
     * below finished barcodes.
     */
    public static final int ROW_STEP = 5;
    public static final int MAX_MISMATCH = 3;
    public static final int BARCODE_MIN_HEIGHT = 10;
    public static final int MAX_SKIP_ROWS = 25;

    /**
     * Destinations in the eight-point result for a pattern's top-left, top-right, bottom-left and
     * bottom-right corners: 0, 4, 1, 5 for the start pattern and 6, 2, 7, 3 for the stop pattern.
     * Points 0 to 3 are therefore the barcode's outer corners.
     */
    public static final int[] LEFT_ROW_INDICES = {0, 4, 1, 5};
    public static final int[] RIGHT_ROW_INDICES = {6, 2, 7, 3};
    public static final int COLUMN_DRIFT_THRESHOLD = 5;
    /**
     * Run widths in modules, alternating black and white and beginning with black. The start
     * pattern spans 17 modules and the stop pattern 18.
     */
    public static final int[] START_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] STOP_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Limits used by computeVariance: the average deviation per pixel must stay below 0.42, and
     * each run may deviate by at most 0.8 of a module width.
     */
    public static final float MAX_AVG_VARIANCE = 0.42f;
    public static final float MAX_INDIVIDUAL_VARIANCE = 0.8f;


    public static Pdf417DetectionResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException {
        BitMatrix bitMatrix = image.getBlackMatrix();
        List<ResultPoint[]> barcodeCoordinates = findRowCandidates(multiple, bitMatrix);
        if (barcodeCoordinates.isEmpty()) {
            // rotate180 works in place, so the clone keeps it off the matrix the bitmap returned.
            // The result carries the rotated matrix even if the second pass also finds nothing.
            bitMatrix = bitMatrix.clone();
            bitMatrix.rotate180();
            barcodeCoordinates = findRowCandidates(multiple, bitMatrix);
        }
        return new Pdf417DetectionResult(bitMatrix, barcodeCoordinates);
    }


    public static List<ResultPoint[]> findRowCandidates(boolean multiple, BitMatrix bitMatrix) {
        List<ResultPoint[]> barcodeCoordinates = new ArrayList<>();
        boolean columnFound = false;
        int row = 0;
        int column = 0;
        while (row < bitMatrix.getHeight()) {
            ResultPoint[] vertices = detectRowPatterns(bitMatrix, row, column);
            // Null corners 0 and 3 mean neither pattern matched anywhere from this row down. If
            // nothing was found in the current band, the search ends. Otherwise it restarts at
            // column 0, ROW_STEP rows below the lowest bottom corner found so far.
            if (vertices[0] == null && vertices[3] == null) {
                if (!columnFound) {
                    break;
                }
                columnFound = false;
                column = 0;
                for (ResultPoint[] barcodeCoordinate : barcodeCoordinates) {
                    if (barcodeCoordinate[1] != null) {
                        row = Math.max(row, (int) barcodeCoordinate[1].getY());
                    }
                    if (barcodeCoordinate[3] != null) {
                        row = Math.max(row, (int) barcodeCoordinate[3].getY());
                    }
                }
                row += ROW_STEP;
                continue;
            }
            barcodeCoordinates.add(vertices);
            if (!multiple) {
                break;
            }
            // The search continues to the right on the same row, starting from the stop pattern's
            // top-right corner. Without a stop pattern it starts from the start pattern's right
            // edge, which must then be set.
            if (vertices[2] != null) {
                column = (int) vertices[2].getX();
                row = (int) vertices[2].getY();
            } else {
                column = (int) vertices[4].getX();
                row = (int) vertices[4].getY();
            }
            columnFound = true;
        }
        return barcodeCoordinates;
    }


    public static ResultPoint[] detectRowPatterns(BitMatrix bitMatrix, int startRow, int startColumn) {
        int maxLines = bitMatrix.getHeight();
        int width = bitMatrix.getWidth();
        ResultPoint[] result = new ResultPoint[8];
        // 左起始行标
        copyToResult(result, findEdgePatterns(bitMatrix, maxLines, width, startRow, startColumn, START_PATTERN), LEFT_ROW_INDICES);

        // The stop pattern is sought from the start pattern's top-right edge and row, so it must
        // lie to the right of it. With no start pattern, the original position is used.
        if (result[4] != null) {
            startColumn = (int) result[4].getX();
            startRow = (int) result[4].getY();
        }

        // 右结束行标
        copyToResult(result, findEdgePatterns(bitMatrix, maxLines, width, startRow, startColumn, STOP_PATTERN), RIGHT_ROW_INDICES);
        return result;
    }

    public static void copyToResult(ResultPoint[] result, ResultPoint[] tmpResult, int[] destinationIndices) {
        for (int i = 0; i < destinationIndices.length; i++) {
            result[destinationIndices[i]] = tmpResult[i];
        }
    }

    // 查找图片的边缘
    public static ResultPoint[] findEdgePatterns(BitMatrix bitMatrix,
                                                 int maxLines,
                                                 int width,
                                                 int startRow,
                                                 int startColumn,
                                                 int[] pattern) {
        ResultPoint[] tmpResult = new ResultPoint[4];
        // Scratch buffer for run lengths, shared by every matchPattern call below; each call
        // clears it first.
        int[] counters = new int[pattern.length];
        boolean found = false;
        int row = startRow;
        int column = startColumn;
        while (row < maxLines) {
            int[] loc = matchPattern(bitMatrix, column, row, width, false, pattern, counters);
            if (loc != null) {
                // After a hit on a probed row, walk up one row at a time while the pattern still
                // matches; row ends on the topmost matching row.
                while (row > 0) {
                    int[] previousRowLoc = matchPattern(bitMatrix, column, --row, width, false, pattern, counters);
                    if (previousRowLoc != null) {
                        loc = previousRowLoc;
                    } else {
                        row++;
                        break;
                    }
                }

                tmpResult[0] = new ResultPoint(loc[0], row);
                tmpResult[1] = new ResultPoint(loc[1], row);
                found = true;
                break;
            }
            row += ROW_STEP;
        }
        int stopRow = row + 1;
        // Last row of the found pattern
        if (found) {
            int skippedRowCount = 0;
            int[] previousRowLoc = {(int) tmpResult[0].getX(), (int) tmpResult[1].getX()};
            // Track the pattern downwards. A row counts only if both ends moved less than
            // COLUMN_DRIFT_THRESHOLD pixels from the last match, and the scan stops after more
            // than MAX_SKIP_ROWS misses in a row.
            while (stopRow < maxLines) {
                int[] loc = matchPattern(bitMatrix, previousRowLoc[0], stopRow, width, false, pattern, counters);
                if (loc != null && Math.abs(previousRowLoc[0] - loc[0]) < COLUMN_DRIFT_THRESHOLD &&
                        Math.abs(previousRowLoc[1] - loc[1]) < COLUMN_DRIFT_THRESHOLD) {
                    previousRowLoc = loc;
                    skippedRowCount = 0;
                } else {
                    if (skippedRowCount > MAX_SKIP_ROWS) {
                        break;
                    }
                    skippedRowCount++;
                }
                stopRow++;
            }
            // Back out the trailing misses. With the last match on row 120 followed by 26 misses,
            // the loop breaks at stopRow 147 with a count of 26, and 147 - 27 = 120.
            stopRow -= skippedRowCount + 1;
            tmpResult[2] = new ResultPoint(previousRowLoc[0], stopRow);
            tmpResult[3] = new ResultPoint(previousRowLoc[1], stopRow);
        }
        // Drops patterns spanning fewer than BARCODE_MIN_HEIGHT rows, for example a top of 40 and
        // a bottom of 48. When nothing matched, stopRow is row + 1, so all four points are left
        // null.
        if (stopRow - row < BARCODE_MIN_HEIGHT) {
            Arrays.fill(tmpResult, null);
        }
        return tmpResult;
    }

    public static int[] matchPattern(BitMatrix bitMatrix,
                                     int column,
                                     int row,
                                     int maxWidth,
                                     boolean isWhite,
                                     int[] pattern,
                                     int[] counters) {

        Arrays.fill(counters, 0, counters.length, 0);
        int patternLength = pattern.length;
        int mismatch = 0;
        int startX = column;
        // Steps left over black pixels, at most MAX_MISMATCH (3) times, so that a probe landing
        // inside the first bar starts nearer its left edge.
        while (bitMatrix.get(startX, row) && startX > 0) {
            if (mismatch++ >= MAX_MISMATCH) {
                break;
            }
            startX--;
        }
        int x = startX;
        int counterPosition = 0;
        while (x < maxWidth) {
            // isWhite starts false, so counting begins with a black run; each colour change closes
            // the current run.
            if (bitMatrix.get(x, row) != isWhite) {
                counters[counterPosition]++;
            } else {
                // Once all runs are filled, a passing match returns the span from startX to the
                // first pixel after the last run. Otherwise the window slides two runs right,
                // dropping the first black and white runs and shifting the counters down.
                if (counterPosition == patternLength - 1) {
                    if (computeVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{startX, x};
                    }
                    startX += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that changed colour is the first pixel of the new run.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            x++;
        }
        // 如果找到匹配条纹但在X坐标末端，请检查是否为有效模式
        if (counterPosition == patternLength - 1 && (computeVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE)) {
            // x equals maxWidth here, so x - 1 is the last pixel of the row.
            return new int[]{startX, x - 1};
        }
        return null;
    }

    public static float computeVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // Fewer pixels than modules cannot form the pattern, so it is rejected with infinity.
        if (total < patternLength) {
            return (float) Float.POSITIVE_INFINITY;
        }
        // Example: start-pattern runs {17,2,2,2,2,2,2,5} total 34 pixels over 17 modules, a unit
        // of 2 pixels. Deviations of 1 and 1 are within the 1.6 limit, and 2/34 ≈ 0.06 passes.
        float unitBarWidth = (float) total / (float) patternLength;
        float totalVariance = 0;
        maxIndividualVariance *= unitBarWidth;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = (float) pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return (float) Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / (float) total;
    }

}
