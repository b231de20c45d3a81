package com.dalvelix.traffic.storage;

import java.util.List;

import com.android.dataframework.DataFramework;
import com.android.dataframework.Entity;
import com.dalvelix.traffic.webservice.accident.AccidentData;

/**
 * Local accident drafts (table "accident" in res/xml/tables.xml) and the default person and
 * vehicle, all through DataFramework. A draft keeps AccidentData's properties 0-29 (c_ACCI_DT to
 * c_OTHER_NO, stored as lower-case columns) and the handle type.
 */
public class Accident {

	private static final String TABLE = "accident";

	/** Column of AccidentData property i (getProperty/setProperty index). */
	private static final String[] FIELDS = { "c_acci_dt", "c_acci_weat",
			"c_acci_type", "c_acci_adds", "c_acci_desc", "c_coord_x",
			"c_coord_y", "c_acci_path", "c_prox_name", "c_prox_crno",
			"c_prox_no", "c_driv_name", "c_driv_gend", "c_driv_crno",
			"c_driv_no", "c_vehi_no", "c_engi_no", "c_fram_no", "c_vhno_type",
			"c_vehi_brnd", "c_tran_mode", "c_crsh_posi", "c_acci_resp",
			"c_cust_name", "c_cred_type", "c_cred_id", "c_cust_insu",
			"c_insu_no", "c_cust_no", "c_other_no" };

	private static final String HANDLE_TYPE = "handle_type";

	private static Accident instance;

	public static synchronized Accident getInstance() {
		if (instance == null) {
			instance = new Accident();
		}
		return instance;
	}

	/** All saved drafts, oldest first. */
	public List<Entity> getAccidents() {
		return DataFramework.getInstance().getEntityList(TABLE);
	}

	/**
	 * Saves the form as a draft: updates acciInfo when a draft was loaded, otherwise adds a new
	 * one.
	 */
	public void save(AccidentData data, Entity acciInfo) {
		Entity entity = acciInfo != null ? acciInfo : new Entity(TABLE);
		for (int i = 0; i < FIELDS.length; i++) {
			entity.setValue(FIELDS[i], data.getProperty(i));
		}
		entity.setValue(HANDLE_TYPE, data.getHandleType());
		entity.save();
	}

	/** The draft as AccidentData; a value never stored reads as "". */
	public AccidentData getData(Entity acciInfo) {
		AccidentData data = new AccidentData();
		for (int i = 0; i < FIELDS.length; i++) {
			data.setProperty(i, acciInfo.getString(FIELDS[i]));
		}
		data.setHandleType(acciInfo.getString(HANDLE_TYPE));
		return data;
	}

	/** The person flagged is_display "true", else the first one, or null when none is saved. */
	public Entity getDefaultPerson() {
		return getDefault("person");
	}

	/** The vehicle flagged is_display "true", else the first one, or null when none is saved. */
	public Entity getDefaultCar() {
		return getDefault("vehicle");
	}

	private Entity getDefault(String table) {
		List<Entity> list = DataFramework.getInstance().getEntityList(table);
		for (Entity entity : list) {
			if (entity.getString("is_display").equals("true")) {
				return entity;
			}
		}
		return list.isEmpty() ? null : list.get(0);
	}
}
