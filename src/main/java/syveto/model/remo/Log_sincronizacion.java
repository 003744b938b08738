/*
 * Holds one sync-log entry tying a no_guia to the user, office and unidad involved, with the sync
 * date and time in two Date fields. Callers fill it through setters and read it through getters;
 * all four String getters return "" in place of null.
 */
package syveto.model.remo;

import syveto.core.GenericModel;

import java.util.Date;

public class Log_sincronizacion implements GenericModel {

	private int id_log;
	private String no_guia;
	private Date fecha_sinc;
	private Date hora_sinc;
	/**
	 * User and office ids are Strings here, unlike the int ids in the other records, so no numeric
	 * check applies.
	 */
	private String idusuario;
	private String idoficina;
	private String unidad;
	
	
	public Log_sincronizacion() {
		super();
	}

	/**
	 * Sets id_log after the no-argument constructor; the other fields stay null.
	 */
	public Log_sincronizacion(int id_log) {
		this();
		this.id_log = id_log;
	}


	public void setId_log(int id_log) {
		this.id_log = id_log;
	}


	public void setNo_guia(String no_guia) {
		this.no_guia = no_guia;
	}


	public void setFecha_sinc(Date fecha_sinc) {
		this.fecha_sinc = fecha_sinc;
	}


	public void setHora_sinc(Date hora_sinc) {
		this.hora_sinc = hora_sinc;
	}


	public void setIdusuario(String idusuario) {
		this.idusuario = idusuario;
	}


	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}


	public void setUnidad(String unidad) {
		this.unidad = unidad;
	}


	public int getId_log() {
		return id_log;
	}


	public String getNo_guia() {
		if (this.no_guia==null)
			return "";
		return no_guia;
	}


	public Date getFecha_sinc() {
		return fecha_sinc;
	}


	public Date getHora_sinc() {
		return hora_sinc;
	}


	public String getIdusuario() {
		if (this.idusuario==null)
			return "";
		return idusuario;
	}


	public String getIdoficina() {
		if (this.idoficina==null)
			return "";
		return idoficina;
	}


	public String getUnidad() {
		if (this.unidad==null)
			return "";
		return unidad;
	}

	
}
