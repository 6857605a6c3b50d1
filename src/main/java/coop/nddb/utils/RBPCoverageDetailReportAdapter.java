/*
 * Shows RBPCoverageDTO rows in one of two layouts, chosen by a contentType fixed at construction.
 * getView hands each position to one of two builder methods. Each builder inflates its own layout,
 * fills a ViewHolder with the TextViews it needs, and copies a DTO field into a view only when
 * that field is non-null.
 */
package coop.nddb.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import coop.nddb.database.dto.RBPCoverageDTO;
import coop.nddb.inaph.R;

import java.util.ArrayList;

public class RBPCoverageDetailReportAdapter extends BaseAdapter {

    /**
     * The caller's list is stored by reference, so getCount reflects the list's current size.
     */
    private ArrayList<RBPCoverageDTO> arlstRBPCoverageDetails;
    Context context;
    /**
     * Read on every getView call to pick the builder. Any value other than 0 or 1 leaves the view
     * null, and that null is what getView returns.
     */
    private int contentType;
    /**
     * Holds fields for both layouts together. Each builder fills only its own subset, and the
     * fields it does not use stay null.
     */
    private class ViewHolder {
        TextView tvUserName;
        TextView tvDistrict;
        TextView tvVillage;
        TextView tvOwnerName;
        TextView tvOwnerGender;
        TextView tvOwnerType;
        TextView tvAnimalTagId;
        TextView tvRBDate;
        TextView tvAnimalGender;
        TextView tvSpecies;
        TextView tvImplemented;

        TextView tvDaySinceLastRB;

    }

    public RBPCoverageDetailReportAdapter(ArrayList<RBPCoverageDTO> arlstRBPCoverageDetails, Context context, int contentType) {
        this.arlstRBPCoverageDetails = arlstRBPCoverageDetails;
        this.context = context;
        this.contentType = contentType;
    }

    @Override
    public int getCount() {
        return arlstRBPCoverageDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return arlstRBPCoverageDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position gets id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // 0: RBP coverage detail, 1: animals due for rebreeding
        switch (contentType) {
            case 0:
                view = getRBPCoverageDetails(position,parent);
                break;
            case 1:
                view = getAnimalDueForRB(position,parent);
                break;
        }

        return view;

    }

    /**
     * Inflates a fresh view on every call and ignores convertView, so a null field stays empty, as
     * the layout gives it, rather than showing text left from another row. The holder stored as the tag is
     * not read back in this class.
     */
    private View getAnimalDueForRB(int position, ViewGroup parent){
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null root, so it is not attached to parent and layout_
        // attributes on its root element have no parent to apply against.
        View v = inflater.inflate(R.layout.component_animal_due_for_rb, null);

        holder = new ViewHolder();
        holder.tvVillage = (TextView)v.findViewById(R.id.village);
        holder.tvOwnerName = (TextView)v.findViewById(R.id.ownerName);
        holder.tvAnimalTagId = (TextView)v.findViewById(R.id.animalTagID);
        holder.tvDaySinceLastRB = (TextView)v.findViewById(R.id.rbDays);

        v.setTag(holder);



        // Each getter is called twice, once for the null check and once for the value.
        if(arlstRBPCoverageDetails.get(position).getVillageName()!=null)
            holder.tvVillage.setText(arlstRBPCoverageDetails.get(position).getVillageName());

        if(arlstRBPCoverageDetails.get(position).getOwnerName()!=null)
            holder.tvOwnerName.setText(arlstRBPCoverageDetails.get(position).getOwnerName());

        if(arlstRBPCoverageDetails.get(position).getAnimalTagId()!=null)
            holder.tvAnimalTagId.setText(arlstRBPCoverageDetails.get(position).getAnimalTagId());

        // The stored string is parsed as a double and rounded to the nearest whole day. For
        // example, "12.5" becomes 13 and "12.4" becomes 12. A non-numeric string makes parseDouble
        // throw NumberFormatException.
        if(arlstRBPCoverageDetails.get(position).getDaysSinceLastRB()!=null){
            double d = Double.parseDouble(arlstRBPCoverageDetails.get(position).getDaysSinceLastRB());
            long daysSinceLastRB = Math.round(d);
            holder.tvDaySinceLastRB.setText(daysSinceLastRB+"");

        }
        return v;
    }

    /**
     * Builds the coverage-detail row the same way as the due-for-rebreeding row: a fresh inflate
     * on every call, convertView ignored, and each field set only when non-null. The two layouts
     * use different ids for the owner name (owner_name here, ownerName there).
     */
    private View getRBPCoverageDetails(int position, ViewGroup parent){
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.component_rbp_coverage_detail, null);
        holder = new ViewHolder();
        holder.tvUserName = (TextView)v.findViewById(R.id.userName);
        holder.tvDistrict = (TextView)v.findViewById(R.id.district);
        holder.tvVillage = (TextView)v.findViewById(R.id.village);
        holder.tvOwnerName = (TextView)v.findViewById(R.id.owner_name);
        holder.tvOwnerGender = (TextView)v.findViewById(R.id.ownerGender);
        holder.tvOwnerType = (TextView)v.findViewById(R.id.owner_type);
        holder.tvAnimalTagId = (TextView)v.findViewById(R.id.animalTagID);
        holder.tvRBDate = (TextView)v.findViewById(R.id.rbDate);
        holder.tvAnimalGender = (TextView)v.findViewById(R.id.animalGender);
        holder.tvSpecies = (TextView)v.findViewById(R.id.species);
        holder.tvImplemented = (TextView)v.findViewById(R.id.implemented);

        v.setTag(holder);

        if(arlstRBPCoverageDetails.get(position).getUserName()!=null)
            holder.tvUserName.setText(arlstRBPCoverageDetails.get(position).getUserName());

        if(arlstRBPCoverageDetails.get(position).getDistrictName()!=null)
            holder.tvDistrict.setText(arlstRBPCoverageDetails.get(position).getDistrictName());

        if(arlstRBPCoverageDetails.get(position).getVillageName()!=null)
            holder.tvVillage.setText(arlstRBPCoverageDetails.get(position).getVillageName());

        if(arlstRBPCoverageDetails.get(position).getOwnerName()!=null)
            holder.tvOwnerName.setText(arlstRBPCoverageDetails.get(position).getOwnerName());

        if(arlstRBPCoverageDetails.get(position).getOwnerGender()!=null)
            holder.tvOwnerGender.setText(arlstRBPCoverageDetails.get(position).getOwnerGender());

        if(arlstRBPCoverageDetails.get(position).getOwnerType()!=null)
            holder.tvOwnerType.setText(arlstRBPCoverageDetails.get(position).getOwnerType());

        if(arlstRBPCoverageDetails.get(position).getAnimalTagId()!=null)
            holder.tvAnimalTagId.setText(arlstRBPCoverageDetails.get(position).getAnimalTagId());

        if(arlstRBPCoverageDetails.get(position).getRbDate()!=null)
            holder.tvRBDate.setText(arlstRBPCoverageDetails.get(position).getRbDate());

        if(arlstRBPCoverageDetails.get(position).getAnimalGender()!=null)
            holder.tvAnimalGender.setText(arlstRBPCoverageDetails.get(position).getAnimalGender());

        if(arlstRBPCoverageDetails.get(position).getSpeciesName()!=null)
            holder.tvSpecies.setText(arlstRBPCoverageDetails.get(position).getSpeciesName());

        // Implemented is shown exactly as the DTO stores it, with no conversion.
        if(arlstRBPCoverageDetails.get(position).getImplemented()!=null)
            holder.tvImplemented.setText(arlstRBPCoverageDetails.get(position).getImplemented());


        return v;
    }
}
