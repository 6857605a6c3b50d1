/*
 * Builds a two-page animal health card PDF for one record and writes it to a file under
 * Constants.NSP_FOLDER_PATH. generatePDF stores the activity and the NSP_VO in static fields,
 * prepares the folder and file, and createPDF opens an iText document on that file. addContent
 * then appends the sections in order: the header with emblems and up to two animal photos, then
 * animal, owner and issuing official details, then health status and vaccination on page one, and
 * breeding history on page two. The header builder reads the static fields directly, so they must
 * be set first. Any exception is printed and turns the result into null.
 */
package coop.nddb.animal_health_card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import coop.nddb.utils.Constants;
import coop.nddb.utils.StringUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

/**
 * Holds only static members, and callers use generatePDF without creating an instance. The record
 * and activity live in static fields, so a second generatePDF call that starts before the first
 * finishes replaces the values the first one is still reading.
 */
public class NSP {
	/**
	 * Record being printed. It is set at the start of generatePDF and read by addContent and
	 * title, and it stays referenced after the PDF is written until the next call replaces it.
	 */
	private static NSP_VO NSP_Details;
	/**
	 * Used only for getAssets() in getImage(String). It must be assigned before title() loads the
	 * emblem assets, and generatePDF ensures this by setting it first.
	 */
	private static Activity mActivity;
	
	/**
	 * Caption and column headings of the animal details table. The four headings are placed in
	 * this order and must stay aligned with the four value cells that animalDetails adds after
	 * them.
	 */
	private static final String TABLE_CAPTION = "Animal Details:";
	private static final String TABLE_ROW_HEADER = "Animal UID No.";
	private static final String TABLE_ROW_HEADER_1 = "Breed";
	private static final String TABLE_ROW_HEADER_2 = "Age";
	private static final String TABLE_ROW_HEADER_3 = "Parity";

	/**
	 * Row labels of the vaccination table. The embedded newline puts the schedule text on a second
	 * line inside the label cell, which is why those rows get the taller fixed height in
	 * healthStatus_Vaccination.
	 */
	private static final String FOOT_AND_MOUTH_DISEASE = "Foot and Mouth Disease (FMD)\nTwice a year (4 month and above, booster after one month)";
	private static final String HEMORRHAGIC_SEPTICEMIA = "Hemorrhagic Septicemia (HS)\nBefore monsoon 6 months and above Annualy in endemic areas";
	private static final String BLACK_QUARTER = "Black Quarter (BQ)\nBefore Monsoon 6 months and above Annualy in endemic areas";
	private static final String BRUCELLOSIS = "Brucellosis\n4 to 8 month of age-female calves once in life time";
	private static final String ANY_OTHER_VACCINES = "Any other Vaccines";

	/**
	 * Section captions are bold at 14 and 13 points, cell headings bold at 11, and filled-in
	 * answers normal at 10, so labels and values are visibly different.
	 */
	private static Font CERTIFICATE_CAPTION = new Font(Font.FontFamily.TIMES_ROMAN, 14,  Font.BOLD);
	private static Font TABLE_CAPTION_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 13,  Font.BOLD);
	private static Font TABLE_CELL_HEADER = new Font(Font.FontFamily.TIMES_ROMAN, 11,  Font.BOLD);
	private static Font TABLE_CELL_ANSWER = new Font(Font.FontFamily.TIMES_ROMAN, 10,  Font.NORMAL);

	/**
	 * Every table is set to this percentage of the page's usable width, so all sections share one
	 * width and their outer edges line up.
	 */
	private static final float TABLE_WIDTH_PERCENTAGE = 102.85715f;
	/**
	 * Fixed height of the borderless caption rows. Combined with bottom vertical alignment, it
	 * leaves empty space above each caption that separates the sections.
	 */
	private static final float TABLE_CAPTION_ROW_HEIGHT = 40.0f;
	
	/**
	 * Relative column widths, not absolute sizes: iText divides the table width in proportion. For
	 * the title, 3 + 5.75 + 5.75 + 3 = 17.5, so each emblem column gets 3 / 17.5, about 17
	 * percent, and each middle column about 33 percent.
	 */
	private static final float[] TABLE_TITLE_COLUMN_WODTH = {3f, 5.75f, 5.75f, 3f};
	/**
	 * These widths sum to 14.5, giving the UID about 24 percent, breed about 38, age about 28 and
	 * parity about 10 percent of the table.
	 */
	private static final float[] TABLE_ANIMAL_DETAILS_COLUMN_WODTH = {3.5f, 5.5f, 4f, 1.5f};
	/**
	 * Shared by the owner and issuing official tables, which both have four columns. Widths of 5,
	 * 5, 4 and 3.5 out of 17.5 give about 29, 29, 23 and 20 percent.
	 */
	private static final float[] TABLE_OWNER_DETAILS_COLUMN_WODTH = {5f, 5f, 4f, 3.5f};
	
	/**
	 * Paths relative to the app's assets folder, opened through the activity's AssetManager in
	 * getImage(String). A missing asset makes open throw IOException, which ends generation with a
	 * null result.
	 */
	private static final String EMBLEM_OF_INDIA = "NSP/_emblem_of_india.png";
	private static final String EMBLEM_OF_GUJARAT = "NSP/_emblem_of_gujarat.png";
	private static final String IMAGE_1 = "NSP/_animal_image.jpg";
	
	/**
	 * Entry point. It returns the absolute path of the written PDF, or null when anything fails,
	 * including missing assets, undecodable images or breeding arrays shorter than 30 entries. The
	 * caller has to check for null, because the exception is only printed.
	 */
	public static String generatePDF(Activity activity, NSP_VO NSP) {
		try {
			// Both fields are assigned before any file work so that title() and addContent can
			// read them without parameters.
			mActivity = activity;
			NSP_Details = NSP;
			
			// The file name is built from the animal UID: UID 123 gives NSP_123.pdf. Generating a
			// card again for the same UID reuses that name, and the FileOutputStream in createPDF
			// truncates the old content.
			File animalFile = checkFolder("NSP_" + NSP_Details.getAnimalUID() + ".pdf");
			
			createPDF(animalFile);
			
			return animalFile.getAbsolutePath();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Makes sure the output folder and a file exist, and returns the File either way. The results
	 * of mkdirs and createNewFile are not checked, so a failure here only surfaces when createPDF
	 * opens the stream.
	 */
	private static File checkFolder(String fileName) {
		File folder = new File(Constants.NSP_FOLDER_PATH);
		if(!folder.exists()) {
			folder.mkdirs();
		}
		File animalFile = new File(folder, fileName) ;
		// An existing file is left as it is here; its old content is discarded later when
		// createPDF opens it for writing.
		if(!animalFile.exists()) {
			try {
				animalFile.createNewFile();
			} catch(Exception e) {
			}
		}
		return animalFile;
	}
	
	/**
	 * Owns the output stream. The writer is attached to the document before it is opened, content
	 * is added, and the document is closed to finish the PDF.
	 */
	private static final void createPDF(File animalFile) throws IOException, DocumentException {
		Document document = new Document();
		// The stream is opened before the try, so the finally only runs once the stream exists. If
		// the file cannot be opened, the FileNotFoundException goes straight to generatePDF.
		FileOutputStream out = new FileOutputStream(animalFile);
		try {
			// PdfWriter.getInstance has to run before document.open(); otherwise no writer is
			// listening to the document and nothing reaches the file.
			PdfWriter writer = PdfWriter.getInstance(document, out);
			document.open();
			addContent(document, writer);
			// Closing the document writes the remaining page content and the PDF structure. It is
			// skipped when addContent throws, and only the stream is then closed by finally.
			document.close();
		} finally {
			// Runs on success and on failure, so the file handle is released even when content
			// building throws, before the exception travels on to generatePDF.
			out.close();
		}
	}
	
	/**
	 * Adds every section in page order and pulls each value from NSP_Details. The order of the
	 * document.add calls is the order in which the sections appear on the page.
	 */
	private static void addContent(Document document, PdfWriter writer) throws DocumentException, MalformedURLException, IOException {
		document.open(); 
	    addMetaData(document);

	    // A paragraph holding one blank line pushes the header table down from the top margin.
	    Paragraph blankline = new Paragraph();
	    addEmptyLine(blankline, 1);
	    document.add(blankline);
	    
	    // title() takes no arguments because it reads NSP_Details and mActivity directly.
	    document.add(title());
	    document.add(animalDetails(NSP_Details.getAnimalUID(), NSP_Details.getBreed(), NSP_Details.getAge(), NSP_Details.getParity()));
	    document.add(ownerDetails(NSP_Details.getOwnerName(), NSP_Details.getOwnerAddress(), NSP_Details.getOwnerUID(), NSP_Details.getOwnerContactNo()));
	    
	    document.add(issuingOfficial(NSP_Details.getIssuerNameDesignation(), NSP_Details.getDateOfIssue(), NSP_Details.getIssuerContactNo(), NSP_Details.getIssuerSignature()));
	    
	    // Two blank lines separate the issuing official block from the health status section that
	    // follows.
	    Paragraph blanklines = new Paragraph();
	    addEmptyLine(blanklines, 2);
	    document.add(blanklines);
	    // The deworming and vaccination tables are added back to back with no spacing, so the
	    // vaccination caption sits directly under the mastitis row.
	    document.add(healthStatus_Deworming(NSP_Details.getDeWorming(), NSP_Details.getLameness(), NSP_Details.getMastitis()));
	    // Arguments are positional: getFMD_a_b supplies year a, dose b, so getFMD_1_2 fills the
	    // second-dose row under 1st Year. Reordering these getters moves values into the wrong
	    // cells without any error.
	    document.add(healthStatus_Vaccination(NSP_Details.getFMD_1_1(), NSP_Details.getFMD_2_1(), NSP_Details.getFMD_3_1(), NSP_Details.getFMD_1_2(), NSP_Details.getFMD_2_2(), NSP_Details.getFMD_3_2(), 
	    									  NSP_Details.getHS_1(), NSP_Details.getHS_2(), NSP_Details.getHS_3(), 
	    									  NSP_Details.getBQ_1(), NSP_Details.getBQ_2(), NSP_Details.getBQ_3(), 
	    									  NSP_Details.getBrucellosis_1(), NSP_Details.getBrucellosis_2(), NSP_Details.getBrucellosis_3(), 
	    									  NSP_Details.getOther_Vaccine_Disease(), NSP_Details.getOther_1(), NSP_Details.getOther_2(), NSP_Details.getOther_3()));
	    
	    /** Page 2 */
	    document.newPage();
	    // The breeding arrays are read at indexes 0 to 29, so each one must hold at least 30
	    // entries.
	    document.add(breedingDetails(NSP_Details.getSR_NO(), NSP_Details.getDateOfAI(), NSP_Details.getDateOfCalving(), NSP_Details.getSexOfCalf()));
	}
	
	/**
	 * Sets the document information fields (title, subject, keywords, author and creator). The
	 * values are constant strings and do not depend on the record.
	 */
	private static void addMetaData(Document document) {
	    document.addTitle("Nakul Swastha Patra");
	    document.addSubject("Nakul Swastha Patra");
	    document.addKeywords("Nakul Swastha Patra - 123456789012");
	    document.addAuthor("android-devuser");
	    document.addCreator("INAPH Android App");
	}
	
	/**
	 * Appends the given number of nested paragraphs, each holding a single space, so each one
	 * takes up a line of height. A number of 0 or less adds nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {
	    for (int i = 0; i < number; i++) {
	      paragraph.add(new Paragraph(" "));
	    }
	}
	
	/**
	 * Loads an asset as an iText Image by decoding it to a Bitmap and then re-encoding it in
	 * getImage(Bitmap), so any format BitmapFactory can read ends up as PNG bytes.
	 */
	private static final Image getImage(String assetsPath) throws IOException, BadElementException {
		InputStream in = mActivity.getAssets().open(assetsPath);
		try {
			// BitmapFactory.decodeStream returns null for data it cannot decode. That null then
			// reaches bitmap.compress in the overload below and throws, which ends generation
			// through generatePDF's catch.
			Bitmap b = BitmapFactory.decodeStream(in);
			return getImage(b);
		} finally {
			// Closed in finally so the asset stream is released whether decoding and conversion
			// succeed or throw.
			in.close();
		}
	}
	
	/**
	 * Converts a Bitmap to an iText Image by compressing it to PNG in memory and handing the bytes
	 * to Image.getInstance, which detects the format from the bytes.
	 */
	private static final Image getImage(Bitmap bitmap) throws IOException, BadElementException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    // PNG is lossless, so Android ignores the quality argument of 100 for this format.
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	    return Image.getInstance(stream.toByteArray());
	}
	
	/**
	 * Builds the four-column header: an emblem on each side, with the two middle columns holding
	 * the card titles above up to two animal photos. Cells are placed left to right and top to
	 * bottom, so their order, together with rowspan and colspan, decides the layout.
	 */
	private static PdfPTable title() throws DocumentException, MalformedURLException, IOException {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(TABLE_WIDTH_PERCENTAGE);
		table.setWidths(TABLE_TITLE_COLUMN_WODTH);
		
		Image img1 = Image.getInstance(getImage(EMBLEM_OF_INDIA));
		img1.setAlt("Emblem of India");
		PdfPCell cell_1 = new PdfPCell(img1);
		// Spanning four rows keeps this emblem in column 0 beside both headings and the photo row,
		// so the later cells fill only the columns not yet taken.
		cell_1.setRowspan(4);
		cell_1.setBorder(PdfPCell.NO_BORDER);
		cell_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_1);
		
		Chunk PVTG_Face_Heading = new Chunk("ANIMAL HEALTH CARD");
		// Draws an underline of thickness 1, 2 units below the baseline.
		PVTG_Face_Heading.setUnderline(1.0f, -2f);
		PVTG_Face_Heading.setFont(CERTIFICATE_CAPTION);
		PdfPCell cell_2 = new PdfPCell(new Phrase(PVTG_Face_Heading));
		// Colspan 2 fills both middle columns of the first row, between the two emblems.
		cell_2.setColspan(2);
		cell_2.setBorder(PdfPCell.NO_BORDER);
		cell_2.setPaddingBottom(3f);
		cell_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_2);

		Image img2 = Image.getInstance(getImage(EMBLEM_OF_GUJARAT));
		img2.setAlt("Emblem of State");
		PdfPCell cell_3 = new PdfPCell(img2);
		cell_3.setBorder(PdfPCell.NO_BORDER);
		// With this rowspan the right emblem also occupies column 3 in the following rows, so the
		// next cell starts row 2 at column 1.
		cell_3.setRowspan(4);
		cell_3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_3.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_3);
		
		Chunk PVTG_Certificate_Heading = new Chunk("NAKUL SWASTHA PATRA");
		PVTG_Certificate_Heading.setFont(CERTIFICATE_CAPTION);
		PdfPCell cell_4 = new PdfPCell(new Phrase(PVTG_Certificate_Heading));
		cell_4.setColspan(2);
		cell_4.setBorder(PdfPCell.NO_BORDER);
		cell_4.setPaddingBottom(5f);
		cell_4.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_4.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_4);

		PdfPCell cell_5;
		// Indexes 0 and 1 select the first and second animal photos. When one is null, an empty
		// cell is still added, so the photo row keeps its two middle cells and the right emblem
		// stays in place.
		if(NSP_Details.getAnimalImage(0) == null) {
			cell_5 = new PdfPCell();
		} else {
			Image img3 = Image.getInstance(getImage(NSP_Details.getAnimalImage(0)));
			img3.setAlt("Image - 1");
			cell_5 = new PdfPCell(img3);
		}
		cell_5.setBorder(PdfPCell.NO_BORDER);
		// Right padding with right alignment here, and left padding with left alignment on the
		// second photo, push the two photos toward each other from opposite sides of the centre
		// line.
		cell_5.setPaddingRight(10.0f);
		cell_5.setHorizontalAlignment(Element.ALIGN_RIGHT);
		cell_5.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_5);
		
		PdfPCell cell_6;
		if(NSP_Details.getAnimalImage(1) == null) {
			cell_6 = new PdfPCell();
		} else {
			Image img4 = Image.getInstance(getImage(NSP_Details.getAnimalImage(1)));
			img4.setAlt("Image - 2");
			cell_6 = new PdfPCell(img4);
		}
		cell_6.setBorder(PdfPCell.NO_BORDER);
		cell_6.setPaddingLeft(10.0f);
		cell_6.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_6.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_6);
		
		// Spacing before and after is in points; it separates the header from the blank line above
		// and from the animal details below.
		table.setSpacingBefore(5f);
		table.setSpacingAfter(5f);
		
		return table;
	}
	
	/**
	 * Returns a table with a borderless caption row, a heading row and a value row. Values are
	 * matched to headings only by the order in which their cells are added.
	 */
	private static PdfPTable animalDetails(String animalUID, String breed, String age, String parity) throws DocumentException {
		// Heading labels in column order: UID, breed, age, parity.
		final String[] TABLE_ROW_HEADER_TITLE = {TABLE_ROW_HEADER, TABLE_ROW_HEADER_1, TABLE_ROW_HEADER_2, TABLE_ROW_HEADER_3};
		final float TABLE_ROW_HEIGHT = 15.0f;
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(TABLE_WIDTH_PERCENTAGE);
		table.setWidths(TABLE_ANIMAL_DETAILS_COLUMN_WODTH);
		
		final Chunk chunk = new Chunk(TABLE_CAPTION);
		chunk.setFont(TABLE_CAPTION_FONT);
		PdfPCell cell;
    	cell = new PdfPCell(new Phrase(chunk));
    	// With colspan 4 the caption takes a whole row of its own before the headings start.
    	cell.setFixedHeight(TABLE_CAPTION_ROW_HEIGHT);
    	cell.setColspan(4);
    	cell.setBorder(PdfPCell.NO_BORDER);
    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
		table.addCell(cell);

		// Adds one heading cell per column, so the heading row is complete after four iterations
		// and the next addCell starts the value row.
		for (int i = 0; i < TABLE_ROW_HEADER_TITLE.length; i++) {
			Chunk chunk_title = new Chunk(TABLE_ROW_HEADER_TITLE[i]);
    		chunk_title.setFont(TABLE_CELL_HEADER);
    		PdfPCell cell_title = new PdfPCell(new Phrase(chunk_title));
    		// With a fixed height of 15 points, the row does not grow for longer text.
    		cell_title.setFixedHeight(TABLE_ROW_HEIGHT);
    		cell_title.setBorder(PdfPCell.BOX);
    		cell_title.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell_title.setVerticalAlignment(Element.ALIGN_CENTER);
    		table.addCell(cell_title);
		}
		
		// Value cells follow in the same order as the headings: UID under Animal UID No., then
		// breed, age and parity.
		Chunk chunk_animalUID = new Chunk(animalUID);
		chunk_animalUID.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_animalUID = new PdfPCell(new Phrase(chunk_animalUID));
		cell_animalUID.setFixedHeight(TABLE_ROW_HEIGHT);
		cell_animalUID.setBorder(PdfPCell.BOX);
		cell_animalUID.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_animalUID.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_animalUID);
			
		Chunk chunk_breed = new Chunk(breed);
		chunk_breed.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_breed = new PdfPCell(new Phrase(chunk_breed));
		cell_breed.setFixedHeight(TABLE_ROW_HEIGHT);
		cell_breed.setBorder(PdfPCell.BOX);
		cell_breed.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_breed.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_breed);
			
		Chunk chunk_age = new Chunk(age);
		chunk_age.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_age = new PdfPCell(new Phrase(chunk_age));
		cell_age.setFixedHeight(TABLE_ROW_HEIGHT);
		cell_age.setBorder(PdfPCell.BOX);
		cell_age.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_age.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_age);
			
		Chunk chunk_parity = new Chunk(parity);
		chunk_parity.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_parity = new PdfPCell(new Phrase(chunk_parity));
		cell_parity.setFixedHeight(TABLE_ROW_HEIGHT);
		cell_parity.setBorder(PdfPCell.BOX);
		cell_parity.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_parity.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_parity);
		
		return table;
	}

	/**
	 * Has the same three-row shape as animalDetails, but the value row is 60 points tall so name
	 * and address text can wrap over several lines within the fixed height.
	 */
	private static PdfPTable ownerDetails(String NameAndFatherName, String Address, String ownerUID, String contactNo) throws DocumentException {
		// Headings are written inline here rather than held in class constants, and their order
		// matches the value cells added below.
		final String[] TABLE_ROW_HEADER_TITLE = {"Name & Father's name", "Full Address", "Aadhar No.", "Contact No."};
		final float TABLE_ROW_HEIGHT_1 = 15.0f;
		final float TABLE_ROW_HEIGHT_2 = 60.0f;
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(TABLE_WIDTH_PERCENTAGE);
		table.setWidths(TABLE_OWNER_DETAILS_COLUMN_WODTH);
		
		PdfPCell cell;
		// The leading newline adds an empty line above the caption text inside the 40 point cell,
		// on top of the bottom alignment, which widens the gap after the previous table.
		final Chunk chunk = new Chunk("\n" + "Owner's Details:");
		chunk.setFont(TABLE_CAPTION_FONT);
    	cell = new PdfPCell(new Phrase(chunk));
    	cell.setFixedHeight(TABLE_CAPTION_ROW_HEIGHT);
    	cell.setColspan(4);
    	cell.setBorder(PdfPCell.NO_BORDER);
    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
		table.addCell(cell);

		/** Row 1. */
		for (int i = 0; i < TABLE_ROW_HEADER_TITLE.length; i++) {
			Chunk chunk_title = new Chunk(TABLE_ROW_HEADER_TITLE[i]);
    		chunk_title.setFont(TABLE_CELL_HEADER);
    		PdfPCell cell_title = new PdfPCell(new Phrase(chunk_title));
    		cell_title.setFixedHeight(TABLE_ROW_HEIGHT_1);
    		cell_title.setBorder(PdfPCell.BOX);
    		cell_title.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell_title.setVerticalAlignment(Element.ALIGN_CENTER);
    		table.addCell(cell_title);
		}
		
		/** Row 2. */
		Chunk chunk_NameAndFatherName = new Chunk(NameAndFatherName);
		chunk_NameAndFatherName.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_NameAndFatherName = new PdfPCell(new Phrase(chunk_NameAndFatherName));
		cell_NameAndFatherName.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_NameAndFatherName.setBorder(PdfPCell.BOX);
		cell_NameAndFatherName.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_NameAndFatherName.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_NameAndFatherName);
		
		Chunk chunk_Address = new Chunk(Address);
		chunk_Address.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_Address = new PdfPCell(new Phrase(chunk_Address));
		cell_Address.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_Address.setBorder(PdfPCell.BOX);
		cell_Address.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_Address.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_Address);
		
		Chunk chunk_ownerUID = new Chunk(ownerUID);
		chunk_ownerUID.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_ownerUID = new PdfPCell(new Phrase(chunk_ownerUID));
		cell_ownerUID.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_ownerUID.setBorder(PdfPCell.BOX);
		cell_ownerUID.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_ownerUID.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_ownerUID);
		
		Chunk chunk_contactNo = new Chunk(contactNo);
		chunk_contactNo.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_contactNo = new PdfPCell(new Phrase(chunk_contactNo));
		cell_contactNo.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_contactNo.setBorder(PdfPCell.BOX);
		cell_contactNo.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_contactNo.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_contactNo);
		
		return table;
	}

	/**
	 * Builds the issuing official block in the same layout as ownerDetails and with the same
	 * column widths, so the two tables line up column for column. Its value row is 30 points tall.
	 */
	private static PdfPTable issuingOfficial(String NameAndDesignation, String DateOfIssue, String contactNo, String Signature) throws DocumentException {
		final String[] TABLE_ROW_HEADER_TITLE = {"Name & Designation", "Date of Issue", "Contact No.", "Signature"};
		final float TABLE_ROW_HEIGHT_1 = 15.0f;
		final float TABLE_ROW_HEIGHT_2 = 30.0f;
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(TABLE_WIDTH_PERCENTAGE);
		table.setWidths(TABLE_OWNER_DETAILS_COLUMN_WODTH);
		
		PdfPCell cell;
		final Chunk chunk = new Chunk("\n" + "Issuing Official:");
		chunk.setFont(TABLE_CAPTION_FONT);
    	cell = new PdfPCell(new Phrase(chunk));
    	cell.setFixedHeight(TABLE_CAPTION_ROW_HEIGHT);
    	cell.setColspan(4);
    	cell.setBorder(PdfPCell.NO_BORDER);
    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
		table.addCell(cell);

		/** Row 1. */
		for (int i = 0; i < TABLE_ROW_HEADER_TITLE.length; i++) {
			Chunk chunk_title = new Chunk(TABLE_ROW_HEADER_TITLE[i]);
    		chunk_title.setFont(TABLE_CELL_HEADER);
    		PdfPCell cell_title = new PdfPCell(new Phrase(chunk_title));
    		cell_title.setFixedHeight(TABLE_ROW_HEIGHT_1);
    		cell_title.setBorder(PdfPCell.BOX);
    		cell_title.setHorizontalAlignment(Element.ALIGN_LEFT);
    		cell_title.setVerticalAlignment(Element.ALIGN_CENTER);
    		table.addCell(cell_title);
		}
		
		/** Row 2. */
		Chunk chunk_NameAndFatherName = new Chunk(NameAndDesignation);
		// Despite the variable names, these four cells hold the name and designation, date of
		// issue, contact number and signature, in heading order.
		chunk_NameAndFatherName.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_NameAndFatherName = new PdfPCell(new Phrase(chunk_NameAndFatherName));
		cell_NameAndFatherName.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_NameAndFatherName.setBorder(PdfPCell.BOX);
		cell_NameAndFatherName.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_NameAndFatherName.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_NameAndFatherName);
		
		Chunk chunk_Address = new Chunk(DateOfIssue);
		chunk_Address.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_Address = new PdfPCell(new Phrase(chunk_Address));
		cell_Address.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_Address.setBorder(PdfPCell.BOX);
		cell_Address.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_Address.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_Address);
		
		Chunk chunk_ownerUID = new Chunk(contactNo);
		chunk_ownerUID.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_ownerUID = new PdfPCell(new Phrase(chunk_ownerUID));
		cell_ownerUID.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_ownerUID.setBorder(PdfPCell.BOX);
		cell_ownerUID.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_ownerUID.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_ownerUID);
		
		// The signature column receives the Signature string as text, like the other values.
		Chunk chunk_contactNo = new Chunk(Signature);
		chunk_contactNo.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_contactNo = new PdfPCell(new Phrase(chunk_contactNo));
		cell_contactNo.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_contactNo.setBorder(PdfPCell.BOX);
		cell_contactNo.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_contactNo.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_contactNo);
		
		return table;
	}

	/**
	 * Two-column block for de-worming and other health information. Its cells use partial borders,
	 * so together they draw one frame around the rows instead of a grid.
	 */
	private static PdfPTable healthStatus_Deworming(String deWorming, String lameness, String mastitis) throws DocumentException {
		// Widths of 5 and 12.5 out of 17.5 give the label column about 29 percent and the answer
		// column about 71 percent.
		final float[] TABLE_HEALTH_STATUS_DEWORMING_COLUMN_WODTH = {5f, 12.5f};
		final float TABLE_ROW_HEIGHT_1 = 15.0f;
		final float TABLE_ROW_HEIGHT_2 = 30.0f;
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(TABLE_WIDTH_PERCENTAGE);
		table.setWidths(TABLE_HEALTH_STATUS_DEWORMING_COLUMN_WODTH);
		
		PdfPCell cell;
		final Chunk chunk = new Chunk("Health Stauts:");
		chunk.setFont(TABLE_CAPTION_FONT);
    	cell = new PdfPCell(new Phrase(chunk));
    	cell.setFixedHeight(TABLE_CAPTION_ROW_HEIGHT);
    	cell.setColspan(2);
    	// Only the top border is drawn, which gives a rule across the page above the section
    	// caption.
    	cell.setBorder(PdfPCell.TOP);
    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
		table.addCell(cell);
		
		/** Row 1. */
		Chunk chunk_deWormingHeader = new Chunk("De-worming:");
		chunk_deWormingHeader.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_deWormingHeader = new PdfPCell(new Phrase(chunk_deWormingHeader));
		cell_deWormingHeader.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_deWormingHeader.setColspan(2);
		// Left, right and top borders open the frame. The rows below keep only left and right
		// edges, so no lines appear between rows.
		cell_deWormingHeader.setBorder(PdfPCell.LEFT | PdfPCell.RIGHT | PdfPCell.TOP);
		cell_deWormingHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_deWormingHeader.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(cell_deWormingHeader);
			
		/** Row 2 */
		Chunk chunk_StatusHeader = new Chunk("Information if any for:");
		chunk_StatusHeader.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_StatusHeader = new PdfPCell(new Phrase(chunk_StatusHeader));
		cell_StatusHeader.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_StatusHeader.setColspan(2);
		// Only side borders are drawn, so this heading sits inside the frame with no line above or
		// below it.
		cell_StatusHeader.setBorder(PdfPCell.LEFT | PdfPCell.RIGHT);
		cell_StatusHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell_StatusHeader);
		
		/** Row 3. */
		Chunk chunk_lameness = new Chunk("      1.    Lameness:");
		chunk_lameness.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_Lameness = new PdfPCell(new Phrase(chunk_lameness));
		cell_Lameness.setFixedHeight(TABLE_ROW_HEIGHT_2);
		// Label cells carry the left edge and answer cells the right edge. Together each pair
		// draws both sides of the frame for its row, with no line between label and answer.
		cell_Lameness.setBorder(PdfPCell.LEFT);
		cell_Lameness.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_Lameness.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(cell_Lameness);
		
		// The answer is placed at the top of a 30 point cell, which leaves room below for a second
		// line of text.
		Chunk chunk_lameness_1 = new Chunk(lameness);
		chunk_lameness_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_Lameness_1 = new PdfPCell(new Phrase(chunk_lameness_1));
		cell_Lameness_1.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_Lameness_1.setBorder(PdfPCell.RIGHT);
		cell_Lameness_1.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_Lameness_1.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(cell_Lameness_1);
		
		/** Row 4. */
		Chunk chunk_mastitis = new Chunk("      2.    Mastitis:");
		chunk_mastitis.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_mastitis = new PdfPCell(new Phrase(chunk_mastitis));
		cell_mastitis.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_mastitis.setBorder(PdfPCell.LEFT);
		cell_mastitis.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_mastitis.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(cell_mastitis);
		
		Chunk chunk_mastitis_1 = new Chunk(mastitis);
		chunk_mastitis_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_mastitis_1 = new PdfPCell(new Phrase(chunk_mastitis_1));
		cell_mastitis_1.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_mastitis_1.setBorder(PdfPCell.RIGHT);
		cell_mastitis_1.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_mastitis_1.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(cell_mastitis_1);

		return table;
	}

	/**
	 * Builds the vaccination grid: a disease label column followed by one column for each of the
	 * first three years. Nineteen strings are taken positionally, and each group of three fills
	 * one row from left to right by year. FMD uses two groups, one per dose, and the last group of
	 * three follows the other-vaccine name.
	 */
	private static PdfPTable healthStatus_Vaccination(String FMD_Y_1_D_1, String FMD_Y_2_D_1, String FMD_Y_3_D_1, 
													  String FMD_Y_1_D_2, String FMD_Y_2_D_2, String FMD_Y_3_D_2, 
													  String HS_Y_1, String HS_Y_2, String HS_Y_3, 
													  String BQ_Y_1, String BQ_Y_2, String BQ_Y_3, 
													  String Brucellosis_Y_1, String Brucellosis_Y_2, String Brucellosis_Y_3, 
													  String Other_Name, String Other_Y_1, String Other_Y_2, String Other_Y_3) throws DocumentException {
		// A width of 10 and three widths of 2.5 out of 17.5 give the disease label about 57
		// percent and each year column about 14 percent.
		final float[] TABLE_HEALTH_STATUS_VACCINATION_COLUMN_WODTH = {10f, 2.5f, 2.5f, 2.5f};
		final String[] TABLE_HEALTH_STATUS_VACCINATION_HEADER = {"1st Year", "2nd Year", "3rd Year"};

		final float TABLE_ROW_HEIGHT_1 = 15.0f;
		final float TABLE_ROW_HEIGHT_2 = 30.0f;
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(TABLE_WIDTH_PERCENTAGE);
		table.setWidths(TABLE_HEALTH_STATUS_VACCINATION_COLUMN_WODTH);
		
		PdfPCell cell;
		final Chunk chunk = new Chunk("Vaccination:");
		chunk.setFont(TABLE_CAPTION_FONT);
    	cell = new PdfPCell(new Phrase(chunk));
    	// The caption here is a boxed 15 point row inside the table, rather than the 40 point
    	// borderless caption used by the other sections.
    	cell.setFixedHeight(TABLE_ROW_HEIGHT_1);
    	cell.setColspan(4);
    	cell.setBorder(PdfPCell.BOX);
    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cell.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell);
		
		/** Row 1. */
		Chunk chunk_diseaseHeader = new Chunk("Disease");
		chunk_diseaseHeader.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_diseaseHeader = new PdfPCell(new Phrase(chunk_diseaseHeader));
		cell_diseaseHeader.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_diseaseHeader.setBorder(PdfPCell.BOX);
		cell_diseaseHeader.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_diseaseHeader.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_diseaseHeader);
			
		// The three year headings complete the header row together with the Disease cell.
		for(int i = 0; i < TABLE_HEALTH_STATUS_VACCINATION_HEADER.length; i++) {
			Chunk chunk_cell = new Chunk(TABLE_HEALTH_STATUS_VACCINATION_HEADER[i]);
			chunk_cell.setFont(TABLE_CELL_HEADER);
			PdfPCell cell_Answer = new PdfPCell(new Phrase(chunk_cell));
			cell_Answer.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_Answer.setBorder(PdfPCell.BOX);
			cell_Answer.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_Answer.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_Answer);		
		}
		
		/** Row 2 & 3  */
		Chunk chunk_FMD = new Chunk(FOOT_AND_MOUTH_DISEASE);
		chunk_FMD.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_FMD = new PdfPCell(new Phrase(chunk_FMD));
		cell_FMD.setFixedHeight(TABLE_ROW_HEIGHT_2);
		// Rowspan 2 with a 30 point height matches the two 15 point dose rows beside it. After
		// this cell the three first-dose values fill row 2, and the next three go to row 3 because
		// column 0 is still occupied by the span.
		cell_FMD.setRowspan(2);
		cell_FMD.setBorder(PdfPCell.BOX);
		cell_FMD.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_FMD.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_FMD);
		
		Chunk chunk_FMD_Y_1_D_1 = new Chunk(FMD_Y_1_D_1);
		chunk_FMD_Y_1_D_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_FMD_Y_1_D_1 = new PdfPCell(new Phrase(chunk_FMD_Y_1_D_1));
		cell_FMD_Y_1_D_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_FMD_Y_1_D_1.setBorder(PdfPCell.BOX);
		cell_FMD_Y_1_D_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_FMD_Y_1_D_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_FMD_Y_1_D_1);
		
		Chunk chunk_FMD_Y_2_D_1 = new Chunk(FMD_Y_2_D_1);
		chunk_FMD_Y_2_D_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_FMD_Y_2_D_1 = new PdfPCell(new Phrase(chunk_FMD_Y_2_D_1));
		cell_FMD_Y_2_D_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_FMD_Y_2_D_1.setBorder(PdfPCell.BOX);
		cell_FMD_Y_2_D_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_FMD_Y_2_D_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_FMD_Y_2_D_1);

		Chunk chunk_FMD_Y_3_D_1 = new Chunk(FMD_Y_3_D_1);
		chunk_FMD_Y_3_D_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_FMD_Y_3_D_1 = new PdfPCell(new Phrase(chunk_FMD_Y_3_D_1));
		cell_FMD_Y_3_D_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_FMD_Y_3_D_1.setBorder(PdfPCell.BOX);
		cell_FMD_Y_3_D_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_FMD_Y_3_D_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_FMD_Y_3_D_1);
		
		// Second-dose values start a new row. The label cell still spans column 0, so they land
		// under 1st, 2nd and 3rd Year.
		Chunk chunk_FMD_Y_1_D_2 = new Chunk(FMD_Y_1_D_2);
		chunk_FMD_Y_1_D_2.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_FMD_Y_1_D_2 = new PdfPCell(new Phrase(chunk_FMD_Y_1_D_2));
		cell_FMD_Y_1_D_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_FMD_Y_1_D_2.setBorder(PdfPCell.BOX);
		cell_FMD_Y_1_D_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_FMD_Y_1_D_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_FMD_Y_1_D_2);
		
		Chunk chunk_FMD_Y_2_D_2 = new Chunk(FMD_Y_2_D_2);
		chunk_FMD_Y_2_D_2.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_FMD_Y_2_D_2 = new PdfPCell(new Phrase(chunk_FMD_Y_2_D_2));
		cell_FMD_Y_2_D_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_FMD_Y_2_D_2.setBorder(PdfPCell.BOX);
		cell_FMD_Y_2_D_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_FMD_Y_2_D_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_FMD_Y_2_D_2);

		Chunk chunk_FMD_Y_3_D_2 = new Chunk(FMD_Y_3_D_2);
		chunk_FMD_Y_3_D_2.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_FMD_Y_3_D_2 = new PdfPCell(new Phrase(chunk_FMD_Y_3_D_2));
		cell_FMD_Y_3_D_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_FMD_Y_3_D_2.setBorder(PdfPCell.BOX);
		cell_FMD_Y_3_D_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_FMD_Y_3_D_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_FMD_Y_3_D_2);

		/** Row 4. */
		Chunk chunk_HS = new Chunk(HEMORRHAGIC_SEPTICEMIA);
		chunk_HS.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_HS = new PdfPCell(new Phrase(chunk_HS));
		// HS, BQ and Brucellosis each use a single 30 point row for both the two-line label and
		// the yearly values.
		cell_HS.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_HS.setBorder(PdfPCell.BOX);
		cell_HS.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_HS.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_HS);
		
		Chunk chunk_HS_Y_1 = new Chunk(HS_Y_1);
		chunk_HS_Y_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_HS_Y_1 = new PdfPCell(new Phrase(chunk_HS_Y_1));
		cell_HS_Y_1.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_HS_Y_1.setBorder(PdfPCell.BOX);
		cell_HS_Y_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_HS_Y_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_HS_Y_1);
		
		Chunk chunk_HS_Y_2 = new Chunk(HS_Y_2);
		chunk_HS_Y_2.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_HS_Y_2 = new PdfPCell(new Phrase(chunk_HS_Y_2));
		cell_HS_Y_2.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_HS_Y_2.setBorder(PdfPCell.BOX);
		cell_HS_Y_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_HS_Y_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_HS_Y_2);

		Chunk chunk_HS_Y_3 = new Chunk(HS_Y_3);
		chunk_HS_Y_3.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_HS_Y_3 = new PdfPCell(new Phrase(chunk_HS_Y_3));
		cell_HS_Y_3.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_HS_Y_3.setBorder(PdfPCell.BOX);
		cell_HS_Y_3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_HS_Y_3.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_HS_Y_3);
		
		/** Row 5. */
		Chunk chunk_BQ = new Chunk(BLACK_QUARTER);
		chunk_BQ.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_BQ = new PdfPCell(new Phrase(chunk_BQ));
		cell_BQ.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_BQ.setBorder(PdfPCell.BOX);
		cell_BQ.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_BQ.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_BQ);
			
		Chunk chunk_BQ_Y_1 = new Chunk(BQ_Y_1);
		chunk_BQ_Y_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_BQ_Y_1 = new PdfPCell(new Phrase(chunk_BQ_Y_1));
		cell_BQ_Y_1.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_BQ_Y_1.setBorder(PdfPCell.BOX);
		cell_BQ_Y_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_BQ_Y_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_BQ_Y_1);
		
		Chunk chunk_BQ_Y_2 = new Chunk(BQ_Y_2);
		chunk_BQ_Y_2.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_BQ_Y_2 = new PdfPCell(new Phrase(chunk_BQ_Y_2));
		cell_BQ_Y_2.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_BQ_Y_2.setBorder(PdfPCell.BOX);
		cell_BQ_Y_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_BQ_Y_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_BQ_Y_2);

		Chunk chunk_BQ_Y_3 = new Chunk(BQ_Y_3);
		chunk_BQ_Y_3.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_BQ_Y_3 = new PdfPCell(new Phrase(chunk_BQ_Y_3));
		cell_BQ_Y_3.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_BQ_Y_3.setBorder(PdfPCell.BOX);
		cell_BQ_Y_3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_BQ_Y_3.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_BQ_Y_3);

		/** Row 6. */
		Chunk chunk_Brucellosis = new Chunk(BRUCELLOSIS);
		chunk_Brucellosis.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_Brucellosis = new PdfPCell(new Phrase(chunk_Brucellosis));
		cell_Brucellosis.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_Brucellosis.setBorder(PdfPCell.BOX);
		cell_Brucellosis.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_Brucellosis.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_Brucellosis);
		
		Chunk chunk_Brucellosis_Y_1 = new Chunk(Brucellosis_Y_1);
		chunk_Brucellosis_Y_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_Brucellosis_Y_1 = new PdfPCell(new Phrase(chunk_Brucellosis_Y_1));
		cell_Brucellosis_Y_1.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_Brucellosis_Y_1.setBorder(PdfPCell.BOX);
		cell_Brucellosis_Y_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_Brucellosis_Y_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_Brucellosis_Y_1);
		
		Chunk chunk_Brucellosis_Y_2 = new Chunk(Brucellosis_Y_2);
		chunk_Brucellosis_Y_2.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_Brucellosis_Y_2 = new PdfPCell(new Phrase(chunk_Brucellosis_Y_2));
		cell_Brucellosis_Y_2.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_Brucellosis_Y_2.setBorder(PdfPCell.BOX);
		cell_Brucellosis_Y_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_Brucellosis_Y_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_Brucellosis_Y_2);

		Chunk chunk_Brucellosis_Y_3 = new Chunk(Brucellosis_Y_3);
		chunk_Brucellosis_Y_3.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_Brucellosis_Y_3 = new PdfPCell(new Phrase(chunk_Brucellosis_Y_3));
		cell_Brucellosis_Y_3.setFixedHeight(TABLE_ROW_HEIGHT_2);
		cell_Brucellosis_Y_3.setBorder(PdfPCell.BOX);
		cell_Brucellosis_Y_3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_Brucellosis_Y_3.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_Brucellosis_Y_3);
		
		/** Row 7. */
		Chunk chunk_OtherVaccines = new Chunk(ANY_OTHER_VACCINES + (StringUtility.isNullString(Other_Name) ? "" : ("(" + Other_Name + ")")));
		// When StringUtility.isNullString does not flag Other_Name, the label appends the other
		// vaccine name in parentheses, so Rabies gives Any other Vaccines(Rabies). Otherwise the
		// plain label is used.
		chunk_OtherVaccines.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_OtherVaccines = new PdfPCell(new Phrase(chunk_OtherVaccines));
		// This row stays at 15 points because its label has no embedded line break.
		cell_OtherVaccines.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_OtherVaccines.setBorder(PdfPCell.BOX);
		cell_OtherVaccines.setHorizontalAlignment(Element.ALIGN_LEFT);
		cell_OtherVaccines.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_OtherVaccines);
		
		Chunk chunk_OtherVaccines_Y_1 = new Chunk(Other_Y_1);
		chunk_OtherVaccines_Y_1.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_OtherVaccines_Y_1 = new PdfPCell(new Phrase(chunk_OtherVaccines_Y_1));
		cell_OtherVaccines_Y_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_OtherVaccines_Y_1.setBorder(PdfPCell.BOX);
		cell_OtherVaccines_Y_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_OtherVaccines_Y_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_OtherVaccines_Y_1);
		
		Chunk chunk_OtherVaccines_Y_2 = new Chunk(Other_Y_2);
		chunk_OtherVaccines_Y_2.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_OtherVaccines_Y_2 = new PdfPCell(new Phrase(chunk_OtherVaccines_Y_2));
		cell_OtherVaccines_Y_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_OtherVaccines_Y_2.setBorder(PdfPCell.BOX);
		cell_OtherVaccines_Y_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_OtherVaccines_Y_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_OtherVaccines_Y_2);

		Chunk chunk_OtherVaccines_Y_3 = new Chunk(Other_Y_3);
		chunk_OtherVaccines_Y_3.setFont(TABLE_CELL_ANSWER);
		PdfPCell cell_OtherVaccines_Y_3 = new PdfPCell(new Phrase(chunk_OtherVaccines_Y_3));
		cell_OtherVaccines_Y_3.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_OtherVaccines_Y_3.setBorder(PdfPCell.BOX);
		cell_OtherVaccines_Y_3.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_OtherVaccines_Y_3.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_OtherVaccines_Y_3);
		
		return table;
	}

	/**
	 * Builds the breeding history as two side-by-side blocks of four columns, 15 rows each,
	 * holding 30 entries. Row i shows entry i on the left and entry i + 15 on the right, so entry
	 * 0 pairs with 15 and entry 14 with 29. Every array needs at least 30 elements; a shorter one
	 * throws ArrayIndexOutOfBoundsException, which generatePDF turns into a null result.
	 */
	private static PdfPTable breedingDetails(String[] SR_NO, String[] dateOfAI, String[] dateOfCalving, String[] sexOfCalf) throws DocumentException {
		// The second four widths repeat the first, so both halves are equal: each half sums to
		// 8.75 and the whole table to 17.5.
		final float[] TABLE_BREEDING_DETAILS_COLUMN_WODTH = {1.375f, 2.75f, 2.75f, 1.875f, 1.375f, 2.75f, 2.75f, 1.875f};
		final float TABLE_ROW_HEIGHT_1 = 15.0f;
		// Rows per half. The offset of 15 used for the right half below must stay equal to this
		// value.
		final int NUMBER_OF_ROW = 15;
		// Eight columns hold the two four-column halves, so every data row needs exactly eight
		// addCell calls to stay aligned.
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(TABLE_WIDTH_PERCENTAGE);
		table.setWidths(TABLE_BREEDING_DETAILS_COLUMN_WODTH);
		
		PdfPCell cell;
		final Chunk chunk = new Chunk("Breeding Details");
		chunk.setFont(TABLE_CAPTION_FONT);
    	cell = new PdfPCell(new Phrase(chunk));
    	cell.setFixedHeight(TABLE_CAPTION_ROW_HEIGHT);
    	cell.setColspan(8);
    	cell.setBorder(PdfPCell.NO_BORDER);
    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    	cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
		table.addCell(cell);
		
		/** Row 1 */
		Chunk chunk_SRNoHeader_1 = new Chunk("Sr.No.");
		// The header row repeats the four headings twice, once for each half of the table.
		chunk_SRNoHeader_1.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_SRNoHeader_1 = new PdfPCell(new Phrase(chunk_SRNoHeader_1));
		cell_SRNoHeader_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_SRNoHeader_1.setBorder(PdfPCell.BOX);
		cell_SRNoHeader_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_SRNoHeader_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_SRNoHeader_1);
		
		Chunk chunk_dateOfAIHeader_1 = new Chunk("Date of AI/NS");
		chunk_dateOfAIHeader_1.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_dateOfAIHeader_1 = new PdfPCell(new Phrase(chunk_dateOfAIHeader_1));
		cell_dateOfAIHeader_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_dateOfAIHeader_1.setBorder(PdfPCell.BOX);
		cell_dateOfAIHeader_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_dateOfAIHeader_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_dateOfAIHeader_1);
		
		Chunk chunk_dateOfCalvingHeader_1 = new Chunk("Date of Calving");
		chunk_dateOfCalvingHeader_1.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_dateOfCalvingHeader_1 = new PdfPCell(new Phrase(chunk_dateOfCalvingHeader_1));
		cell_dateOfCalvingHeader_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_dateOfCalvingHeader_1.setBorder(PdfPCell.BOX);
		cell_dateOfCalvingHeader_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_dateOfCalvingHeader_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_dateOfCalvingHeader_1);
		
		Chunk chunk_sexOfCalfHeader_1 = new Chunk("Sex of Calf");
		chunk_sexOfCalfHeader_1.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_sexOfCalfHeader_1 = new PdfPCell(new Phrase(chunk_sexOfCalfHeader_1));
		cell_sexOfCalfHeader_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_sexOfCalfHeader_1.setBorder(PdfPCell.BOX);
		cell_sexOfCalfHeader_1.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_sexOfCalfHeader_1.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_sexOfCalfHeader_1);
		
		// Headings for the right half, columns 4 to 7.
		Chunk chunk_SRNoHeader_2 = new Chunk("Sr.No.");
		chunk_SRNoHeader_2.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_SRNoHeader_2 = new PdfPCell(new Phrase(chunk_SRNoHeader_2));
		cell_SRNoHeader_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_SRNoHeader_2.setBorder(PdfPCell.BOX);
		cell_SRNoHeader_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_SRNoHeader_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_SRNoHeader_2);
		
		Chunk chunk_dateOfAIHeader_2 = new Chunk("Date of AI/NS");
		chunk_dateOfAIHeader_2.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_dateOfAIHeader_2 = new PdfPCell(new Phrase(chunk_dateOfAIHeader_2));
		cell_dateOfAIHeader_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_dateOfAIHeader_2.setBorder(PdfPCell.BOX);
		cell_dateOfAIHeader_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_dateOfAIHeader_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_dateOfAIHeader_2);
		
		Chunk chunk_dateOfCalvingHeader_2 = new Chunk("Date of Calving");
		chunk_dateOfCalvingHeader_2.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_dateOfCalvingHeader_2 = new PdfPCell(new Phrase(chunk_dateOfCalvingHeader_2));
		cell_dateOfCalvingHeader_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_dateOfCalvingHeader_2.setBorder(PdfPCell.BOX);
		cell_dateOfCalvingHeader_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_dateOfCalvingHeader_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_dateOfCalvingHeader_2);
		
		Chunk chunk_sexOfCalfHeader_2 = new Chunk("Sex of Calf");
		chunk_sexOfCalfHeader_2.setFont(TABLE_CELL_HEADER);
		PdfPCell cell_sexOfCalfHeader_2 = new PdfPCell(new Phrase(chunk_sexOfCalfHeader_2));
		cell_sexOfCalfHeader_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
		cell_sexOfCalfHeader_2.setBorder(PdfPCell.BOX);
		cell_sexOfCalfHeader_2.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell_sexOfCalfHeader_2.setVerticalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell_sexOfCalfHeader_2);
		
		/** TABLE_ROW_DATA */
		for(int i = 0; i < NUMBER_OF_ROW; i++) {
			// The left half of row i takes the serial number, AI or NS date, calving date and calf
			// sex from index i.
			Chunk chunk_SRNo_1 = new Chunk(SR_NO[i]);
			chunk_SRNo_1.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_SRNo_1 = new PdfPCell(new Phrase(chunk_SRNo_1));
			cell_SRNo_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_SRNo_1.setBorder(PdfPCell.BOX);
			cell_SRNo_1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_SRNo_1.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_SRNo_1);
			
			Chunk chunk_dateOfAI_1 = new Chunk(dateOfAI[i]);
			chunk_dateOfAI_1.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_dateOfAI_1 = new PdfPCell(new Phrase(chunk_dateOfAI_1));
			cell_dateOfAI_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_dateOfAI_1.setBorder(PdfPCell.BOX);
			cell_dateOfAI_1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_dateOfAI_1.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_dateOfAI_1);
			
			Chunk chunk_dateOfCalving_1 = new Chunk(dateOfCalving[i]);
			chunk_dateOfCalving_1.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_dateOfCalving_1 = new PdfPCell(new Phrase(chunk_dateOfCalving_1));
			cell_dateOfCalving_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_dateOfCalving_1.setBorder(PdfPCell.BOX);
			cell_dateOfCalving_1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_dateOfCalving_1.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_dateOfCalving_1);
			
			Chunk chunk_sexOfCalf_1 = new Chunk(sexOfCalf[i]);
			chunk_sexOfCalf_1.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_sexOfCalf_1 = new PdfPCell(new Phrase(chunk_sexOfCalf_1));
			cell_sexOfCalf_1.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_sexOfCalf_1.setBorder(PdfPCell.BOX);
			cell_sexOfCalf_1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_sexOfCalf_1.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_sexOfCalf_1);
			
			// The right half reads index i + 15, which continues the list down the second block.
			Chunk chunk_SRNo_2 = new Chunk(SR_NO[(i + 15)]);
			chunk_SRNo_2.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_SRNo_2 = new PdfPCell(new Phrase(chunk_SRNo_2));
			cell_SRNo_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_SRNo_2.setBorder(PdfPCell.BOX);
			cell_SRNo_2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_SRNo_2.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_SRNo_2);
			
			Chunk chunk_dateOfAI_2 = new Chunk(dateOfAI[(i + 15)]);
			chunk_dateOfAI_2.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_dateOfAI_2 = new PdfPCell(new Phrase(chunk_dateOfAI_2));
			cell_dateOfAI_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_dateOfAI_2.setBorder(PdfPCell.BOX);
			cell_dateOfAI_2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_dateOfAI_2.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_dateOfAI_2);
			
			Chunk chunk_dateOfCalving_2 = new Chunk(dateOfCalving[(i + 15)]);
			chunk_dateOfCalving_2.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_dateOfCalving_2 = new PdfPCell(new Phrase(chunk_dateOfCalving_2));
			cell_dateOfCalving_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_dateOfCalving_2.setBorder(PdfPCell.BOX);
			cell_dateOfCalving_2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_dateOfCalving_2.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_dateOfCalving_2);
			
			Chunk chunk_sexOfCalf_2 = new Chunk(sexOfCalf[(i + 15)]);
			chunk_sexOfCalf_2.setFont(TABLE_CELL_ANSWER);
			PdfPCell cell_sexOfCalf_2 = new PdfPCell(new Phrase(chunk_sexOfCalf_2));
			cell_sexOfCalf_2.setFixedHeight(TABLE_ROW_HEIGHT_1);
			cell_sexOfCalf_2.setBorder(PdfPCell.BOX);
			cell_sexOfCalf_2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell_sexOfCalf_2.setVerticalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell_sexOfCalf_2);
		}
		
		return table;
	}
}
