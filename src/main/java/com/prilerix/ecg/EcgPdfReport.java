/*
 * Renders an ECG trace as a multi-page A4 PDF. generatePdf keeps only the last configured number
 * of samples, shifts the marker indices to match, computes the page count, and then draws each
 * page in turn: header, logo, grid, footer and up to four waveform rows with marker ticks. The
 * fields dataRowStart and markerStart carry the next unread sample index from one row to the next
 * and from one page to the next, so pages must be drawn in order from 1 to pageCount. The instance
 * trims values and rewrites markers in place, so it is built for a single generatePdf call.
 * setPatientInfo must be called first, because the header and footer read patientInfo.
 */
package com.prilerix.ecg;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.ecg.entiy.EcgRecordData;
import com.prilerix.ecg.entiy.PatientInfo;
import com.prilerix.ecg.util.SettingsReader;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pdfjet.A4;
import com.pdfjet.CompositeTextLine;
import com.pdfjet.CoreFont;
import com.pdfjet.Font;
import com.pdfjet.Image;
import com.pdfjet.PDF;
import com.pdfjet.Page;
import com.pdfjet.TextLine;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class EcgPdfReport extends PdfReportBase {

    /**
     * Set in generatePdf and read by drawPageFooter for the "Page n of m" text.
     */
    private int pageCount;//总页数
    /**
     * Index into values where the next waveform row begins. drawWaveformPage advances it, and it
     * is never reset between pages.
     */
    private int dataRowStart;//数据起始位置
    /**
     * Index where the current marker row begins. It plays the same cross-page role for marker
     * ticks that dataRowStart plays for the trace.
     */
    private int markerStart;//标签起始位
    private float marginLeft = 14.035431F;//左边距
    private float marginTop = 113.080826F;//上边距

    /**
     * Percent factors that only drawCornerMark uses. At 100 they give a rectangle 5 mm wide and 10
     * mm tall.
     */
    private int hScale = 100;//水平比例
    private int vScale = 100;//垂直比例

    private EcgRecordData ecgRecord = new EcgRecordData();
    private int sampleOffset = 0;//数据偏移量
    private int sampleRate = 2400;  //采样点频率
    private int rowHeight = 180; //行高
    private int bufferSize = 9000;//缓冲数据大小
    private short[] samples = new short[bufferSize];
    private double sampleSpacing;//间隔
    private double amplitudeScale;//增幅
    private List<Double> values;//数据
    private List<Integer> markers;//标签

    private int durationMinutes;
    private PatientInfo patientInfo;
    //字体
    private Font cjkFont;//支持汉字
    private Font smallFont;
    private Font boldFont;
    private Font regularFont;
    /**
     * PDF points per millimetre (72 / 25.4). Multiplying a millimetre length by it gives page
     * units. For example, 200 mm gives the 566.92914 grid width.
     */
    private float pointsPerMm = 2.834646F;

    public EcgPdfReport(Activity activity, String fileName, double sampleSpacing, double amplitudeScale, List<Double> values, List<Integer> markers) {
        super(activity, fileName);
        this.sampleSpacing = sampleSpacing;
        this.amplitudeScale = amplitudeScale;
        this.values = values;
        this.markers = markers;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public String generatePdf() throws Exception {
        durationMinutes = SettingsReader.getInt(this.activity, "length", 30);
        // Keeps durationMinutes * 60 * 5 values, which is 9000 for the default of 30 minutes. With
        // 10000 values, skip is 1000. With fewer values than the limit, skip is 0 and nothing is
        // dropped.
        int skip = values.size() - durationMinutes * 60 * 5 >= 0 ? values.size() - durationMinutes * 60 * 5 : 0;
        // subList returns a view backed by the caller's list, so any later change to that list
        // affects this report.
        values = values.subList(skip, values.size());
        // Marker indices refer to positions in the untrimmed list, so they must be moved by the
        // same skip before drawing.
        shiftMarkers(skip);

        // Works in millimetres: trace length plus the 15 mm first-row indent, divided by 800 mm (4
        // rows of 200 mm). For example, 9000 values at 1/12 mm spacing give (750 + 15) / 800 =
        // 0.96, so 1 page.
        pageCount = (int) Math.ceil((values.size() * sampleSpacing + 15) / (200 * 4));
        PDF pdf = null;
        try {
            pdf = new PDF(new BufferedOutputStream(new FileOutputStream(this.pdfPath)));
            initFonts(pdf);
            // Pages must be drawn in ascending order, because drawWaveformPage continues from the
            // indices left by the previous page.
            for (int page = 1; page <= pageCount; page++) {
                Page pp = new Page(pdf, A4.PORTRAIT);
                drawPatientHeader(pp);//标题
                drawLogo(pdf, pp);//图片
                drawFooterLabel(pp);

                // The grid is drawn before the waveform so the trace lies on top of the grid
                // lines.
                drawGridBackground(pp);//背景网格

                //页脚
                drawPageFooter(pp, page);

                if (page == 1) {
                    // Only page 1 gets the mark, which sits in the 15 mm gap left at the start of
                    // the first row.
                    drawCornerMark(pp);//小方角标记
                }

                drawWaveformPage(pp, page);
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
            // The exception is rethrown after being printed. The finally block still closes the
            // PDF so the output stream is released.
            throw ex;
        } finally {
            if (pdf != null) {
                pdf.close();
            }
        }
        return this.pdfPath;
    }

    /**
     * 整体偏移标签位置
     */
    private void shiftMarkers(int skip) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        // Removes every marker at or before skip. With skip 1000, marker 1000 is dropped and
        // marker 1500 is kept; the removal also drops a marker at 0 when skip is 0. The list must
        // support iterator removal and set.
        Iterator<Integer> markerIterator = markers.iterator();

        while (markerIterator.hasNext()) {
            int marker = markerIterator.next();
            if (marker - skip <= 0) {
                markerIterator.remove();
            }
        }
        // Rebases the surviving markers onto the trimmed list. For example, 1500 becomes 500.
        for (int i = 0; i < markers.size(); i++) {
            int t = markers.get(i) - skip;
            markers.set(i, t);
        }
    }

    //网格上方右对齐的文字
    private void drawFooterLabel(Page pp) throws Exception {
        TextLine txt = new TextLine(smallFont);
        txt.setText("");
        // Right-aligns the text to the grid's right edge and places it 2 points above the grid
        // top.
        txt.setLocation(marginLeft + 566.92914F - txt.getWidth(), marginTop - 2);
        txt.drawOn(pp);
    }


    private void initFonts(PDF pdf) throws Exception {
        regularFont = new Font(pdf, CoreFont.HELVETICA);
        smallFont = new Font(pdf, CoreFont.HELVETICA);
        boldFont = new Font(pdf, CoreFont.HELVETICA_BOLD);
        cjkFont = new Font(pdf, "STHeitiSC-Light");
        regularFont.setSize(9f);
        cjkFont.setSize(9f);
        smallFont.setSize(7f);
        boldFont.setSize(9f);

    }

    private void drawLogo(PDF pdf, Page pp) throws Exception {
        String imageName = "images/pdf_icon.png";
        // The logo asset is opened and embedded again on every page.
        Image image = new Image(pdf, activity.getAssets().open(imageName), 1);
        image.scaleBy(0.4D);
        image.setLocation(430f, 60f);
        image.drawOn(pp);
    }


    /**
     * 患者信息表头
     */
    private void drawPatientHeader(Page pp) throws Exception {
        // Draws fixed label text in the left column at y 60, 72 and 84, plus a second label at x
        // 200. The values that follow are placed at x 60 and x 250.
        TextLine text = new TextLine(cjkFont, "");
        text.setColor(0);
        text.setLocation(10f, 60f);
        text.drawOn(pp);
        text.setLocation(10f, 72f);
        text.setText("");
        text.drawOn(pp);

        text.setLocation(10f, 84f);
        text.setText("");
        text.drawOn(pp);

        text.setLocation(200f, 84f);
        text.setText("");
        text.drawOn(pp);

        // Needs patientInfo to be set. Mixed text is used because the name and date may contain
        // both CJK and Latin characters.
        this.drawMixedText(pp, buildPatientLine(patientInfo), 60f, 60f);
        this.drawMixedText(pp, DateUtils.format(patientInfo.getRecordTime(), "yyyy年MM月dd日 KK:mm:ss a"), 60f, 72f);

        // Concatenating with an empty string turns a null type or remark into the text "null"
        // rather than throwing.
        text = new TextLine(regularFont, patientInfo.getType() + "");
        text.setColor(0);
        text.setLocation(60f, 84f);
        text.drawOn(pp);
        text.setLocation(250f, 84f);
        text.setText(patientInfo.getRemark() + "");
        text.drawOn(pp);
    }

    private String buildPatientLine(PatientInfo patient) {
        String commonFormat = patient.getGender() == 1 ? "" : "";

        String birthDate = DateUtils.format(patient.getBirthday(), "yyyy/MM/dd");
        // The age is computed from the same yyyy/MM/dd string that is shown, by parsing it again.
        String age = ageFromBirthDate(birthDate) + "";
        return patient.getName().concat(commonFormat)
                .concat(birthDate).concat(" (").concat(age).concat(")");
    }

    public static String ageFromBirthDate(String birthDate) {
        try {
            Date bd = DateUtils.parse(birthDate, "yyyy/MM/dd");
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar cal = Calendar.getInstance();
            cal.setTime(bd);
            // A birth date in the future yields "0" instead of a negative age.
            if (cal.after(now)) {
                return "0";
            }
            int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
            cal.add(Calendar.YEAR, age);
            // Adds the raw year difference back to the birth date. If that lands after now, the
            // birthday has not yet come this year, so one year is taken off. A year difference of
            // 10 with the birthday still ahead gives 9. Any parse failure gives "0".
            if (cal.after(now)) {
                age--;
            }
            return age + "";
        } catch (Exception e) {
            return "0";
        }
    }


    /**
     * Same factor as pointsPerMm. The grid and corner-mark code use this static copy.
     */
    private static final float mmPt = 2.834646F;


    public void drawMixedText(Page pp, String text, float x, float y) throws Exception {
        // Null or empty text draws nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        CompositeTextLine f = new CompositeTextLine(x, y);
        f.setFontSize(9f);
        TextLine txt;
        for (int i = 0; i < text.length(); i++) {
            char item = text.charAt(i);
            // Each character becomes its own TextLine in cjkFont or regularFont, chosen by
            // containsChinese. CompositeTextLine lays the pieces out one after another from (x,
            // y).
            boolean isChinese = containsChinese(String.valueOf(item));
            if (isChinese) {
                //cjk
                txt = new TextLine(cjkFont, String.valueOf(item));
                txt.setColor(0);
            } else {
                //latin
                txt = new TextLine(regularFont, String.valueOf(item));
                txt.setColor(0);
            }
            f.addComponent(txt);
            Log.e("TAG", "item = " + item);
        }
        f.drawOn(pp);
    }

    public boolean containsChinese(String text) {
        Pattern p = Pattern.compile("");
        return p.matcher(text).find();
    }

    /**
     * 绘制网格背景
     */
    void drawGridBackground(@NonNull Page pp) throws Exception {
        int size = 80;//格子
        //浅红
        pp.setPenColor(0.82d, 0.82d, 0.95d);
        pp.setLineCapStyle(0);
        pp.setLineJoinStyle(0);
        pp.setPenWidth(0.3f);
        // Fine lines every 1 mm over the 240 mm by 200 mm grid. Every fifth one is skipped so it
        // does not overlap the 5 mm lines drawn next.
        for (int j = 0; j < 80 * 3; j++) {
            if (j % 5 != 0) {
                pp.moveTo(marginLeft, marginTop + (j * 1 * mmPt));
                pp.lineTo(marginLeft + 566.92914F, marginTop + (j * 1 * mmPt));
            }
        }
        pp.strokePath();
        for (int i = 0; i < size * 2.5f; i++) {
            if (i % 5 != 0) { //skip every 5,vertical
                pp.moveTo(marginLeft + (i * 1 * mmPt), marginTop);
                pp.lineTo(marginLeft + (i * 1 * mmPt), marginTop + 680.315F);
            }
        }
        pp.strokePath();


        //浅灰色
        pp.setPenColor(0.55d, 0.55d, 0.55d);
        pp.setPenWidth(0.3f);

        // 5 mm lines. Horizontal lines skip multiples of 60 mm and vertical lines skip multiples
        // of 25 mm, because the dark pass draws those.
        for (int j = 0; j <= 40 * 1.2f; j++) {

            if (j % 12 != 0) {
                pp.moveTo(marginLeft, marginTop + (j * 5 * (1 * mmPt)));
                pp.lineTo(marginLeft + 566.92914F, marginTop + (j * 5 * (1 * mmPt)));
            }
        }

        pp.strokePath();
        for (int i = 0; i <= 40; i++) {
            if (i % 5 != 0) {//skip every 5,vertical
                pp.moveTo(marginLeft + (i * 5 * (1 * mmPt)), marginTop);
                pp.lineTo(marginLeft + (i * 5 * (1 * mmPt)), marginTop + 680.315F);
            }
        }

        pp.strokePath();


        //黑色
        pp.setPenWidth(0.5f);
        pp.setPenColor(0.2d, 0.2d, 0.2d);
        // Dark lines every 60 mm down the page, giving four 60 mm row bands, and every 25 mm
        // across.
        for (int j = 0; j <= 4; j++) {
            pp.moveTo(marginLeft, marginTop + (j * 60 * (1 * mmPt)));
            pp.lineTo(marginLeft + 566.92914F, marginTop + (j * 60 * (1 * mmPt)));
        }
        pp.strokePath();
        for (int i = 0; i <= 8; i++) {
            pp.moveTo(marginLeft + (i * 25 * (1 * mmPt)), marginTop);
            pp.lineTo(marginLeft + (i * 25 * (1 * mmPt)), marginTop + 680.315F);
        }

        pp.strokePath();

    }

    /**
     * 小方角标记
     */
    private void drawCornerMark(@NonNull Page pp) throws Exception {
        pp.setDefaultLinePattern();
        pp.setPenWidth(0.8d);
        pp.setPenColor(0);
        pp.setLineCapStyle(1);
        pp.setLineJoinStyle(1);
        // At 100 percent: width 5 mm, height 10 mm.
        float elementWidth = hScale * 5 / 100f;
        float elementHeight = vScale * 10 / 100f;
        //从左竖线再画一根线开始
        pp.moveTo(marginLeft + 7.086614, marginTop + 85.039375F);
        //到右边
        pp.lineTo(marginLeft + 14.173229F, marginTop + 85.039375F);
        //向下
        pp.lineTo(marginLeft + 14.173229F, marginTop + (30 - elementHeight) * mmPt);

        //向右
        pp.lineTo(marginLeft + (5 + elementWidth) * mmPt, marginTop + (30 - elementHeight) * mmPt);

        //向上
        pp.lineTo(marginLeft + (5 + elementWidth) * mmPt, marginTop + 85.039375F);
        //再向右
        pp.lineTo(marginLeft + (5 + elementWidth + 2.5) * 2.834646, marginTop + 85.039375F);
        pp.strokePath();
    }

    /**
     * 页脚文字
     *
     * @param pageNum int
     */
    private void drawPageFooter(Page pp, int pageNum) throws Exception {
        TextLine txt = new TextLine(smallFont);

        String copyRightText = "(c) Copyright © 2019, 示例健康 " + patientInfo.getFooterInfo();
        txt.setText(copyRightText);

        drawMixedText(pp, copyRightText, marginLeft, marginTop + 680.315F + txt.getHeight() + 2);
        String footerText = String.format("Page %d of %d", pageNum, pageCount);
        txt.setText(footerText);
        // The page number is right-aligned to the grid's right edge using the measured text width.
        txt.setLocation(marginLeft + 566.92914F - txt.getWidth(), marginTop + 680.315F + txt.getHeight() + 2);
        txt.drawOn(pp);
    }

    /**
     * 波形数据区打印
     *
     * @param pageNum int
     */
    private void drawWaveformPage(@NonNull Page pp, int pageNum) throws Exception {
        pp.drawRect(marginLeft, marginTop, 566.92914F, 680.315F);
        pp.setPenWidth(0.45d);

        //每页最多四行
        int rowNum = rowsForPage(pageNum);
        Log.e("TAG", "rowNum =" + rowNum);
        for (int row = 0; row < rowNum && row < 4; row++) {
            // The first row of page 1 starts 15 mm in to leave room for the corner mark.
            float x = (row == 0 && pageNum == 1 ? (marginLeft + 15 * pointsPerMm) : marginLeft);
            float y = marginTop + row * 6 * 5 * pointsPerMm;
            for (int pos = dataRowStart; pos < values.size(); pos++) {
                Double s = values.get(pos);
                if (pos == dataRowStart) {
                    // The baseline for a row is marginTop + (2 * row + 1) * 30 mm, the middle of
                    // its 60 mm band. Each value rises s * amplitudeScale mm above it. Row 0 sits
                    // at 30 mm and row 3 at 210 mm.
                    pp.moveTo(x, (row + 1) * 6 * 5 * pointsPerMm + y - s * amplitudeScale * pointsPerMm);
                } else {
                    pp.lineTo(
                            x + (pos - dataRowStart) * sampleSpacing * pointsPerMm,
                            (row + 1) * 6 * 5 * pointsPerMm + y - s * amplitudeScale * pointsPerMm);
                }
                // The row width check runs after the point is drawn, so the last segment can reach
                // just past the right edge. The indented row allows 185 mm and the others allow
                // 200 mm.
                if (row == 0 && pageNum == 1) {
                    if ((pos - dataRowStart) * sampleSpacing * pointsPerMm + 15 * pointsPerMm > 566.92914F) {
                        // The next row starts at the sample that ended this one, so that sample
                        // appears at both ends.
                        dataRowStart = pos;
                        break;
                    }
                } else {
                    //超过一行结束
                    if ((pos - dataRowStart) * sampleSpacing * pointsPerMm > 566.92914F) {
                        dataRowStart = pos;
                        break;
                    }
                }
            }
            pp.strokePath();
            Log.e("TAG", "row =" + (row + 1));
        }
        pp.setPenWidth(1.2d);
        int tmpRow = 0;
        Log.e("TAG", "" + markers);
        if (markers == null || markers.isEmpty()) {
            return;
        }
        // Walks sample indices from markerStart, counting row changes in tmpRow up to the rows
        // drawn on this page. The index that triggers a row change is not itself tested for a
        // marker.
        for (int i = markerStart; i < values.size() && tmpRow < Math.min(rowNum, 4); i++) {
            // markerStart of 0 means the indented first row. Its limit is the number of samples
            // that fit in 185 mm; later rows allow 200 mm from their start index.
            if ((markerStart == 0 && (i > (566.92914F - 15 * pointsPerMm) / (sampleSpacing * pointsPerMm)))//如果第一行需要缩进并且超过尾部的时候是第二行
                    || ((i - markerStart) * sampleSpacing * pointsPerMm) > 566.92914F) {
                markerStart = i;
                tmpRow++;
            } else {
                // contains scans the list for each index, so the cost grows with markers times
                // samples.
                if (markers.contains(i)) {
                    float x = (markerStart == 0 ? (marginLeft + 15 * pointsPerMm) : marginLeft);//如果一行需要缩进最开始的第一个后移
                    // The tick sits on the band's lower dark line at (tmpRow + 1) * 60 mm and
                    // rises 2 mm, since y grows downward on the page.
                    float y = marginTop + (tmpRow + 1) * 12 * 5 * pointsPerMm;
                    pp.moveTo(x + (i - markerStart) * sampleSpacing * pointsPerMm, y);//线起始头
                    pp.lineTo(x + (i - markerStart) * sampleSpacing * pointsPerMm, y - 2 * pointsPerMm);//线向下
                }
            }
        }
        pp.closePath();
    }

    /**
     * @param pageNum int
     * @return 当前页需要打印多少行
     */
    private int rowsForPage(int pageNum) {

        // Row count in 200 mm units from a trace length of values.size() / 12 mm plus the 15 mm
        // indent, less 800 mm for each earlier page. For example, 9000 values give ceil(765 / 200)
        // = 4 rows on page 1.
        return (int) Math.ceil((1f * values.size() / 12 + 15 - (pageNum - 1) * 800) / 200f);

    }


}
