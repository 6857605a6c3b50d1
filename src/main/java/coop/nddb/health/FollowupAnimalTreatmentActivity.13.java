package coop.nddb.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FollowupAnimalTreatmentActivity extends Activity{

    /**
     * These four lists back the adapters below. Each adapter reads its field on every call, so
     * changes show on the next refresh of the list view.
     */
    private ArrayList<SymptomsDetailsVO> listSymptomsInsert=new ArrayList<SymptomsDetailsVO>();  
    private ArrayList<DiseaseDetailsVO> listDiseaseInsert=new ArrayList<DiseaseDetailsVO>();
    private ArrayList<SampleDetailsVO> listSampleInsert=new ArrayList<SampleDetailsVO>();
    private ArrayList<MedicineDetailsVO> listMedicineInsert=new ArrayList<MedicineDetailsVO>();
      
    /**
     * Multi-select list over a list of names. The choice is kept as indexes into the names and
     * mirrored into a TextView as a ';'-separated string.
     */
    private class PrevDiseasesAdapter extends ArrayAdapter<String> {

        private ArrayList<String> mData;
        private LayoutInflater inflater;
        private Context context;
        private TextView tvDisplayValue;
        private ArrayList<Integer> selected = new ArrayList<Integer>();
        private HashMap<String,Integer> mapVillageName;
        
        public PrevDiseasesAdapter(Context context, int selRow, ArrayList<String> names,ArrayList<Integer> array,TextView tvDisplayValue) {
            // The superclass gets an empty list; count and rows come from mData instead, so items
            // added through ArrayAdapter methods are not counted or shown.
            super(context, selRow, new ArrayList<String>());
            inflater =  LayoutInflater.from(context);
            this.context = context;
            this.mData = names;
            this.tvDisplayValue=tvDisplayValue;       
            // Maps each name to its index in mData. Selection is stored as these indexes, not as
            // positions or strings. With duplicate names the later index wins.
            mapVillageName=new HashMap<String, Integer>();
            for(int i=0;i<mData.size();i++)
                mapVillageName.put( mData.get(i).toString(), i);
            
            // Restores the selection from the text already in tvDisplayValue. The names are
            // ';'-separated, the same format getSelectedValue writes back.
            String selectedValue=tvDisplayValue.getText().toString();
            if(!StringUtility.isNullString(selectedValue))
            {
            String []arr=selectedValue.split(";");
            
            for(int i=0;i<arr.length;i++)
               selected.add(mapVillageName.get(arr[i]));
              
            Collections.sort(array);
            }
            
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder viewHolder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.component_breed_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.parentLL = (LinearLayout)vi.findViewById(R.id.parentLL);
                viewHolder.tvBreed = (TextView) vi.findViewById(R.id.tv1);
                vi.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) vi.getTag();

            }

            String tempName = mData.get(position).toString();
            viewHolder.tvBreed.setText(tempName);
            
            // Highlight comes from the index looked up by name, so it matches the restored
            // selection even after rows are recycled.
            if(selected.contains(mapVillageName.get(tempName)))
                viewHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
            else
                viewHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
            // The anonymous listener needs a final reference to this row's holder.
            final ViewHolder clickHolder = viewHolder;
            // The listener is set again on every bind, so a recycled row always toggles the name
            // it now shows, not the one it was first built for.
            viewHolder.parentLL.setOnClickListener(new View.OnClickListener() {           
                @Override
                public void onClick(View view) {
                    if(selected.contains(mapVillageName.get(tempName)))
                    {   
                        clickHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
                        // selected holds Integer objects, so this call is remove(Object) and drops
                        // the matching index value, not the entry at that position.
                        selected.remove(mapVillageName.get(tempName));
                    }
                    else
                    {
                        clickHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
                        selected.add(mapVillageName.get(tempName));
                    }
                    // Each click rewrites the display text from the full selection, which keeps
                    // the text and the highlighted rows in step.
                    tvDisplayValue.setText(getSelectedValue());
                }
            });
            
            return vi;
        }

        @Override
        public int getCount() {
            return mData.size();
        }


        public String getSelectedValue(){
            // Sorting the indexes makes the output follow list order, not click order.
            Collections.sort(selected);

            int size = selected.size();
            String selectedOptions = "";
            int listIndex;
            for (int i = 0; i < size; i++) {
                //get index of desired value from options list
                try
                {
                    listIndex = selected.get(i);
                    //get entry (string) at desired position
                    String listValue = mData.get(listIndex).toString();
                    //append to selectedOptions
                    selectedOptions = selectedOptions + ";" + listValue;
                }catch(Exception e)
                {
                    Log.e("Error", "Error", e);	
                }
            }
            // The loop leaves a leading separator, e.g. indexes {0,2} over ["A","B","C"] build
            // ";A;C", which becomes "A;C" here. An empty selection stays "".
            if(selectedOptions.endsWith(";") && selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length()-1);
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length());
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(0, selectedOptions.length()-1);

            return selectedOptions;
        }
        
        /**
         * Builds its string the same way as getSelectedValue: sorted indexes turned into names
         * from mData and joined with ';'.
         */
        public String getSelectedID(){
            Collections.sort(selected);

            int size = selected.size();
            String selectedOptions = "";
            int listIndex;
            for (int i = 0; i < size; i++) {
                //get index of desired value from options list
                try
                {
                    listIndex = selected.get(i);
                    //get entry (string) at desired position
                    String listValue = mData.get(listIndex).toString();
                    //append to selectedOptions
                    selectedOptions = selectedOptions + ";" + listValue;
                }catch(Exception e)
                {
                    Log.e("Error", "Error", e);	
                }
            }
            if(selectedOptions.endsWith(";") && selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length()-1);
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length());
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(0, selectedOptions.length()-1);

            return selectedOptions;
        }

        class ViewHolder
        {
            TextView tvBreed;
            LinearLayout parentLL;

        }
    }
    
    /**
     * Shows listSymptomsInsert rows as class name and symptom text. A null list shows no rows.
     */
    private class SymptomsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        SymptomsAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	// A null list counts as empty, so the list view shows no rows.
        	if(listSymptomsInsert != null)
            return listSymptomsInsert.size();
        	else
        		return 0;
        	
        }

        /**
         * Returns the position itself, not the VO. Callers need to read the VO from
         * listSymptomsInsert.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content, null);

                // Creates a ViewHolder and store references to the two children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
            TextView tvSymptomsClassNameDialogContent;
            TextView tvSymptomDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

                tvSymptomsClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomsClassNameDialogContent);
                tvSymptomDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomDialogContent);
            }

            /**
             * Reads the VO at bind time, so the row shows whatever is in the list at that moment.
             */
            private void setData(int pos) {

            	SymptomsDetailsVO detailsVO = listSymptomsInsert.get(pos);

                tvSymptomsClassNameDialogContent.setText(detailsVO.getSymptomClassName());
                tvSymptomDialogContent.setText(detailsVO.getSymptomsPresent());
            }
        }
    }
    
    /**
     * Shows listDiseaseInsert rows as disease class and suspected disease.
     */
    private class DiseaseAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        DiseaseAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	if(listDiseaseInsert != null)
        		return listDiseaseInsert.size();
        	else
        		return 0;
        }

        /**
         * Returns the position itself, not the VO.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                // Reuses the symptoms row layout and its view ids, so changing that layout also
                // changes how disease rows look.
                convertView = mInflater.inflate(R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content, null);

                // Creates a ViewHolder and store references to the two children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
            TextView tvSymptomsClassNameDialogContent;
            TextView tvSymptomDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

                tvSymptomsClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomsClassNameDialogContent);
                tvSymptomDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomDialogContent);
            }

            private void setData(int pos) {

            	DiseaseDetailsVO detailsVO =  listDiseaseInsert.get(pos);

                tvSymptomsClassNameDialogContent.setText(detailsVO.getDiseaseClassName());
                tvSymptomDialogContent.setText(detailsVO.getSuspectedDisease());
            }
        }
    }
    
    /**
     * Shows listSampleInsert rows as sample type, examination, sub-type and lab charges.
     */
    private class SampleAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        SampleAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	if(listSampleInsert != null)
        		return listSampleInsert.size();
        	else
        		return 0;
        }

        /**
         * Returns the position itself, not the VO.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_health_animal_treatement_show_sample_dialog_content, null);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
            TextView tvSampleTypeDialogContent;
            TextView tvTypeOfExaminationDialogContent;
            TextView tvExamSubTypeDialogContent;
            TextView tvLabTestingChargesDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

            	tvSampleTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvSampleTypeDialogContent);
            	tvTypeOfExaminationDialogContent = (TextView) lvRow.findViewById(R.id.tvTypeOfExaminationDialogContent);
            	tvExamSubTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvExamSubTypeDialogContent);
            	tvLabTestingChargesDialogContent = (TextView) lvRow.findViewById(R.id.tvLabTestingChargesDialogContent);
            }

            private void setData(int pos) {

            	SampleDetailsVO detailsVO = listSampleInsert.get(pos);
            	tvSampleTypeDialogContent.setText(detailsVO.getSampleType());
            	tvTypeOfExaminationDialogContent.setText(detailsVO.getTypeOfExamination());
            	tvExamSubTypeDialogContent.setText(detailsVO.getExamSubType());
            	tvLabTestingChargesDialogContent.setText(detailsVO.getLabTestingCharges());
            }
        }
    }
    
    /**
     * Shows listMedicineInsert rows with class, name, form, route, dosage, unit and the value from
     * getBal.
     */
    private class MedicineAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        MedicineAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	if(listMedicineInsert != null)
        		return listMedicineInsert.size();
        	else
        		return 0;
        }

        /**
         * Returns the position itself, not the VO.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dialog_show_medicine_heath_treatment_camp_content, null);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
        	TextView tvMedicineClassNameDialogContent;
            TextView tvMedicineDialogContent;
            TextView tvFormDialogContent;
            TextView tvRouteDialogContent;
            TextView tvDosageDialogContent;
            TextView tvUnitDialogContent;
            TextView tvBalDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

            	tvMedicineClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvMedicineClassNameDialogContent);
            	tvMedicineDialogContent = (TextView) lvRow.findViewById(R.id.tvMedicineDialogContent);
            	tvFormDialogContent = (TextView) lvRow.findViewById(R.id.tvFormDialogContent);
            	tvRouteDialogContent = (TextView) lvRow.findViewById(R.id.tvRouteDialogContent);
            	tvDosageDialogContent = (TextView) lvRow.findViewById(R.id.tvDosageDialogContent);
            	tvUnitDialogContent = (TextView) lvRow.findViewById(R.id.tvUnitDialogContent);
            	tvBalDialogContent = (TextView) lvRow.findViewById(R.id.tvBalDialogContent);
            }

            private void setData(int pos) {

				MedicineDetailsVO detailsVO = listMedicineInsert.get(pos);
				tvMedicineClassNameDialogContent.setText(detailsVO.getMedicineClassName());
				tvMedicineDialogContent.setText(detailsVO.getMedicineName());
				tvFormDialogContent.setText(detailsVO.getFrom());
				tvRouteDialogContent.setText(detailsVO.getRoute());
				tvDosageDialogContent.setText(detailsVO.getDosages());
				tvUnitDialogContent.setText(detailsVO.getUnit());
				tvBalDialogContent.setText(detailsVO.getBal());
            }
        }
    }
}
