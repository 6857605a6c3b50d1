package coop.nddb.visit_booking;

import java.util.ArrayList;

/**
 * One closing date of the closed-visits report: the date, its number of closed bookings and the bookings.
 */
public class VisitClosedVO {

	private String date;
	private int count;
	private ArrayList<Visit_BookingVO> arrayVisitVO = new ArrayList<Visit_BookingVO>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<Visit_BookingVO> getArrayVisitVO() {
		return arrayVisitVO;
	}

	public void setArrayVisitVO(ArrayList<Visit_BookingVO> arrayVisitVO) {
		this.arrayVisitVO = arrayVisitVO;
	}
}
