/*
 * Exports report data to an .xls workbook through the jxl library after asking the user for a file
 * name. A public exportToExcel overload opens a name dialog and returns at once. When the user
 * taps Save, saveToExcel checks storage and writes a ReportHeader sheet of label/value pairs at
 * index 0. It then writes one sheet per non-null name at indexes 1 to 5, each with a bold blue
 * header row taken from its content's first row. Shorter overloads pass null for the sheets they
 * omit, and failures during writing are only printed.
 */
package coop.nddb.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;
import android.widget.EditText;
import android.widget.Toast;

import coop.nddb.base.AlertDialog;

import java.io.File;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtil {
	/**
	 * Path whose free space getAvailableStorage measures; it is read once, when the class is
	 * initialized.
	 */
	public static String root = Environment.getExternalStorageDirectory().getPath();


	public static final void exportToExcel(final Context context, final String defaultFileName, final String[] labels, final String[] values, final String sheetName1, final String[][] content1){
		exportToExcel(context, defaultFileName, labels, values, sheetName1, content1, null, null);
	}

	public static final void exportToExcel(final Context context, final String defaultFileName, final String[] labels, final String[] values, final String sheetName1, final String[][] content1, final String sheetName2, final String[][] content2){
		exportToExcel(context, defaultFileName, labels, values, sheetName1, content1, sheetName2, content2, null, null);
	}

	public static final void exportToExcel(final Context context, final String defaultFileName, final String[] labels, final String[] values, final String sheetName1, final String[][] content1, final String sheetName2, final String[][] content2, final String sheetName3, final String[][] content3){
		exportToExcel(context, defaultFileName, labels, values, sheetName1, content1, sheetName2, content2, sheetName3, content3, null, null, null, null);
	}

	public static final void exportToExcel(final Context context, final String defaultFileName, final String[] labels, final String[] values, final String sheetName1, final String[][] content1, final String sheetName2, final String[][] content2, final String sheetName3, final String[][] content3, 
			final String sheetName4, final String[][] content4, final String sheetName5, final String[][] content5){

		// Only the name dialog is shown here. Writing happens later inside the Save callback, so
		// the caller cannot tell whether or when the file was written.
		getFileNameFromUser(context, defaultFileName, new FileNameDialog() {
			@Override
			public void fileName(String filename) throws Exception {
				saveToExcel(context, filename, labels, values, sheetName1, content1, sheetName2, content2, sheetName3, content3, sheetName4, content4, sheetName5, content5);
			}

			@Override
			public void cancel() {

			}
		});
	}
	private static final void saveToExcel(final Context context, final String fileName, final String[] labels, final String[] values, final String sheetName1, final String[][] content1, final String sheetName2, final String[][] content2, final String sheetName3, final String[][] content3, 
			final String sheetName4, final String[][] content4, final String sheetName5, final String[][] content5) throws Exception{

		// Null means storage was unmounted or short of space. createFile has already shown a
		// toast, so returning quietly is enough.
		File excelFile = createFile(context, fileName);
		if(excelFile==null){
			return;
		}

		WritableWorkbook workBook =  createWorkBook(excelFile);
		try {

		// values is indexed with the same positions as labels, so it must be at least as long.
		createSheetHeaderData(workBook, "ReportHeader", labels, values);

		// Each named sheet needs non-null content with at least one row, because createSheet reads
		// content[0] as its header. Later sheets are added only when their name is non-null, and
		// each asks for the index of its position, e.g. sheetName3 asks for index 3.
		createSheet(workBook, sheetName1, 1, content1);

		if(sheetName2!=null){
			createSheet(workBook, sheetName2, 2, content2);
		}

		if(sheetName3!=null){
			createSheet(workBook, sheetName3, 3, content3);
		}

		if(sheetName4!=null){
			createSheet(workBook, sheetName4, 4, content4);
		}

		if(sheetName5!=null){
			createSheet(workBook, sheetName5, 5, content5);
		}
		workBook.write();
		} finally {
		workBook.close();
		}
		Toast.makeText(context, "Write successfully", Toast.LENGTH_LONG).show();
	}
	private static final File createFile(final Context context, final String fileName){

		// Two gates: external storage must be mounted, and the root volume must have at least
		// 1,000,000 bytes free.
		if(!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
				|| getAvailableStorage() < 1000000){
			Toast.makeText(context, "Memory is not available", Toast.LENGTH_LONG).show();
			return null;
		}
		File folder = new File(Constants.REPORT_FOLDER_PATH+File.separator);
		// This is only a File handle; nothing exists on disk until Workbook.createWorkbook and
		// write run.
		File excelFile = new File(folder, fileName + ".xls");
		if(!folder.exists()) {
			// The result of mkdirs is not checked.
			folder.mkdirs();
		}
		return excelFile;
	}
	private static final WritableWorkbook createWorkBook(final File excelFile) throws Exception{
		return Workbook.createWorkbook(excelFile);
	}
	private static final void createSheetHeaderData(final WritableWorkbook workBook, final String sheetName, final String[] labels, final String[] values) throws Exception {

		WritableSheet headerSheet = workBook.createSheet(sheetName, 0);
		int row = 0;
		int headerSize = labels.length;
		for (int column = 0; column < headerSize; column++) {
			// A pair is written only when StringUtility.isNullString returns false for its value,
			// and row advances only then, so skipped pairs leave no gaps. For example, labels A,
			// B, C with B's value skipped put A on row 0 and C on row 1.
			if(!StringUtility.isNullString(values[column])){
				headerSheet.addCell(new Label(0, row, labels[column],getHeader()));
				headerSheet.addCell(new Label(1, row, values[column]));
				row = row + 1;
			}
		}
	}
	private static final void createSheet(final WritableWorkbook workBook, final String sheetName, final int startColumn, final String[][] content) throws Exception{
		WritableSheet sheet = workBook.createSheet(sheetName, startColumn);
		String[] header = content[0];
		// The header row fixes the column count. Every later row must have at least that many
		// entries, and any extra entries are not written.
		int count = header.length;
		for (int column = 0; column < count; column++) {
			sheet.addCell(new Label(column, 0, header[column], getHeader()));
		}
		int rowCount = content.length;
		for (int row = 1; row < rowCount; row++) {
			for (int column = 0; column < count; column++) {
				sheet.addCell(new Label(column, row + 1, content[row][column]));
			}
		}
	}


	/**
	 * Single-sheet variant that writes to the app's external files folder instead of the report
	 * folder. Labels fill row 0 and content row i goes to sheet row i+1. Each row is written to
	 * its own length, so rows may differ in size.
	 */
	private static void writeExcel(final Context context, final String[] labels, final String[][] content, final String fileName) throws Exception{

		if(!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
				|| getAvailableStorage() < 1000000){
			Toast.makeText(context, "SD card is not available", Toast.LENGTH_LONG).show();
			return;
		}
		File folder = new File(context.getExternalFilesDir(null).getPath());
		File excelFile = new File(folder, fileName + ".xls");
		if(!folder.exists()) {
			folder.mkdirs();
		}
		WritableWorkbook workbook = Workbook.createWorkbook(excelFile);

		WritableSheet sheet = workbook.createSheet("Order", 0);

		for(int i = 0; i < labels.length;i++){
			sheet.addCell(new Label(i, 0, labels[i], getHeader()));
		}

		int count = content.length;
		for(int i = 0; i < content.length; i++){
			count = content[i].length;
			for(int j = 0; j< count; j++){
				sheet.addCell(new Label(j, i+1 , content[i][j]));
			}
		}
		workbook.write();
		workbook.close();
		Toast.makeText(context, "Write successfully", Toast.LENGTH_LONG).show();
	}
	/**
	 * Builds a new format on each call: Times 10 point, bold, blue, centred both ways. A
	 * WriteException while setting colour or alignment is printed, and the format keeps its
	 * default for that property.
	 */
	public static WritableCellFormat getHeader() {
		WritableFont font = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD);
		try {
			font.setColour(Colour.BLUE);
		} catch (WriteException e) {
			e.printStackTrace();
		}

		WritableCellFormat format = new WritableCellFormat(font);
		try {
			format.setAlignment(Alignment.CENTRE);
			format.setVerticalAlignment(VerticalAlignment.CENTRE);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return format;
	}
	private static long getAvailableStorage() {
		StatFs statFs = new StatFs(root);
		// The cast to long comes before the multiply, so large volumes don't overflow int. For
		// example, 4096-byte blocks times 600,000 free blocks is 2,457,600,000, above the int
		// maximum of 2,147,483,647.
		return (long)statFs.getBlockSize()*statFs.getAvailableBlocks();
	}

	/**
	 * The EditText starts with the default name, and its text is passed on untrimmed when Save is
	 * pressed. Any exception from the callback, including write failures, is caught and printed
	 * here. The user's only sign of failure is the missing success toast.
	 */
	private static void getFileNameFromUser(final Context context, String defaultName, final FileNameDialog fileNameDialog){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		final EditText edittext = new EditText(context);
		edittext.setText(defaultName);
		alert.setMessage("File Name");

		alert.setView(edittext);
		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String fileName = edittext.getText().toString();
				try {
					fileNameDialog.fileName(fileName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				fileNameDialog.cancel();
			}
		});
		alert.show();
	}

	/**
	 * Callback for the name dialog: fileName runs on Save with the typed text, and cancel runs on
	 * Cancel. The implementation in exportToExcel leaves cancel empty.
	 */
	interface FileNameDialog{
		void fileName(String fileName) throws Exception;
		void cancel();
	}
}
