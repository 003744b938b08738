/*
 * Holds one vehicle record as plain mutable fields, filled through setters and read back through
 * getters, with no validation or derived values. Every String getter returns an empty string in
 * place of an unset (null) field, so callers can concatenate or compare without null checks. The
 * Date getter and the numeric getters return the stored value as is. Implementing GenericModel
 * lets an instance be passed wherever that interface is expected.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Tb_vehiculos implements GenericModel {
	
	/**
	 * Key field. The single-argument constructor sets only this and leaves every other field at
	 * its Java default (null, 0 or 0.0), which suits building an object that carries just the key.
	 */
	private long pk_clave_veh;
	private String	num_serie_veh;
	private String	txt_economico_veh;
	/**
	 * The only Date field. Its getter returns this same reference with no copy, so mutating the
	 * returned Date changes the record. It stays null until set.
	 */
	private Date fec_posicion_veh;
	private String txt_posicion_veh;
	/**
	 * Latitude and longitude default to 0.0, so an unset position reads as 0.0, 0.0 rather than as
	 * missing; the getters give callers no way to tell the two apart.
	 */
	private double num_latitud_veh;
	private double num_longitud_veh;
	/**
	 * The int fields default to 0 when never set, and their getters return that 0 with no
	 * substitution.
	 */
	private int num_ignicion_veh;
	private String txt_icono_veh;
	private int num_status_veh;
	/**
	 * Orientation and its image text are independent Strings; setting one does not update the
	 * other.
	 */
	private String txt_orientacion_veh;
	private int num_alerta_veh;
	private String txt_imagenorientacion_veh;
	private String txt_tperdida_veh;
	private int num_zonariesgo_veh;
	private String txt_upsmart_veh;
	private String txt_combtot_veh;	
	private String txt_odometro_veh;
	private String txt_zonapinteres_veh;
	private int fk_clave_cir;
	private int num_seguimientoespecial_veh;
	private long fk_clave_zon;	
	private String num_dat1_veh;
	
	/**
	 * Leaves every field at its default. The keyed constructor calls this first through this(), so
	 * any initialization added here also applies to keyed instances.
	 */
	public Tb_vehiculos () {}
	
	public Tb_vehiculos (long pk_clave_veh) {
		this();
		this.pk_clave_veh = pk_clave_veh;
	}

	public void setPk_clave_veh(long pk_clave_veh) {
		this.pk_clave_veh = pk_clave_veh;
	}

	public void setNum_serie_veh(String num_serie_veh) {
		this.num_serie_veh = num_serie_veh;
	}

	public void setTxt_economico_veh(String txt_economico_veh) {
		this.txt_economico_veh = txt_economico_veh;
	}

	public void setFec_posicion_veh(Date fec_posicion_veh) {
		this.fec_posicion_veh = fec_posicion_veh;
	}

	public void setTxt_posicion_veh(String txt_posicion_veh) {
		this.txt_posicion_veh = txt_posicion_veh;
	}

	public void setNum_latitud_veh(double num_latitud_veh) {
		this.num_latitud_veh = num_latitud_veh;
	}

	public void setNum_longitud_veh(double num_longitud_veh) {
		this.num_longitud_veh = num_longitud_veh;
	}

	public void setNum_ignicion_veh(int num_ignicion_veh) {
		this.num_ignicion_veh = num_ignicion_veh;
	}

	public void setTxt_icono_veh(String txt_icono_veh) {
		this.txt_icono_veh = txt_icono_veh;
	}

	public void setNum_status_veh(int num_status_veh) {
		this.num_status_veh = num_status_veh;
	}

	public void setTxt_orientacion_veh(String txt_orientacion_veh) {
		this.txt_orientacion_veh = txt_orientacion_veh;
	}

	public void setNum_alerta_veh(int num_alerta_veh) {
		this.num_alerta_veh = num_alerta_veh;
	}

	public void setTxt_imagenorientacion_veh(String txt_imagenorientacion_veh) {
		this.txt_imagenorientacion_veh = txt_imagenorientacion_veh;
	}

	public void setTxt_tperdida_veh(String txt_tperdida_veh) {
		this.txt_tperdida_veh = txt_tperdida_veh;
	}

	public void setNum_zonariesgo_veh(int num_zonariesgo_veh) {
		this.num_zonariesgo_veh = num_zonariesgo_veh;
	}

	public void setTxt_upsmart_veh(String txt_upsmart_veh) {
		this.txt_upsmart_veh = txt_upsmart_veh;
	}

	public void setTxt_combtot_veh(String txt_combtot_veh) {
		this.txt_combtot_veh = txt_combtot_veh;
	}

	public void setTxt_odometro_veh(String txt_odometro_veh) {
		this.txt_odometro_veh = txt_odometro_veh;
	}

	public void setTxt_zonapinteres_veh(String txt_zonapinteres_veh) {
		this.txt_zonapinteres_veh = txt_zonapinteres_veh;
	}

	public void setFk_clave_cir(int fk_clave_cir) {
		this.fk_clave_cir = fk_clave_cir;
	}

	public void setNum_seguimientoespecial_veh(int num_seguimientoespecial_veh) {
		this.num_seguimientoespecial_veh = num_seguimientoespecial_veh;
	}

	public void setFk_clave_zon(long fk_clave_zon) {
		this.fk_clave_zon = fk_clave_zon;
	}

	public void setNum_dat1_veh(String num_dat1_veh) {
		this.num_dat1_veh = num_dat1_veh;
	}
	
	/**
	 * Returns the raw key, which is 0 for an instance built with the no-argument constructor until
	 * the setter runs.
	 */
	public long getPk_clave_veh() {
		return pk_clave_veh;
	}

	public String getNum_serie_veh() {
		// Null becomes "", so an unset serial and one explicitly set to "" read the same. The
		// field itself stays null.
		if (num_serie_veh == null) return "";
		return num_serie_veh;
	}

	public String getTxt_economico_veh() {
		if (txt_economico_veh == null) return "";
		return txt_economico_veh;
	}

	/**
	 * Unlike the String getters, this returns null when the position date was never set.
	 */
	public Date getFec_posicion_veh() {
		return fec_posicion_veh;
	}

	public String getTxt_posicion_veh() {
		if (txt_posicion_veh == null) return "";
		return txt_posicion_veh;
	}

	public double getNum_latitud_veh() {
		return num_latitud_veh;
	}

	public double getNum_longitud_veh() {
		return num_longitud_veh;
	}

	public int getNum_ignicion_veh() {
		return num_ignicion_veh;
	}

	public String getTxt_icono_veh() {
		if (txt_icono_veh == null) return "";
		return txt_icono_veh;
	}

	public int getNum_status_veh() {
		return num_status_veh;
	}

	public String getTxt_orientacion_veh() {
		if (txt_orientacion_veh == null) return "";
		return txt_orientacion_veh;
	}

	public int getNum_alerta_veh() {
		return num_alerta_veh;
	}

	public String getTxt_imagenorientacion_veh() {
		if (txt_imagenorientacion_veh == null) return "";
		return txt_imagenorientacion_veh;
	}

	public String getTxt_tperdida_veh() {
		if (txt_tperdida_veh == null) return "";
		return txt_tperdida_veh;
	}

	public int getNum_zonariesgo_veh() {
		return num_zonariesgo_veh;
	}

	public String getTxt_upsmart_veh() {
		if (txt_upsmart_veh == null) return "";
		return txt_upsmart_veh;
	}

	public String getTxt_combtot_veh() {
		if (txt_combtot_veh == null) return "";
		return txt_combtot_veh;
	}

	public String getTxt_odometro_veh() {
		if (txt_odometro_veh == null) return "";
		return txt_odometro_veh;
	}

	public String getTxt_zonapinteres_veh() {
		if (txt_zonapinteres_veh == null) return "";
		return txt_zonapinteres_veh;
	}

	public int getFk_clave_cir() {
		return fk_clave_cir;
	}

	public int getNum_seguimientoespecial_veh() {
		return num_seguimientoespecial_veh;
	}

	public long getFk_clave_zon() {
		return fk_clave_zon;
	}

	public String getNum_dat1_veh() {
		if (num_dat1_veh == null) return "";
		return num_dat1_veh;
	}

}
