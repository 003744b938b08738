/*
 * Holds one record of 15 fields with a setter and a getter for each, implementing GenericModel.
 * Dates are kept as Strings, not Date objects, so no parsing or format check happens here. String
 * getters return "" for null, and the long, int and double fields return 0 until set.
 */
package syveto.serversf.model.webmexic_monitor;

import syveto.core.GenericModel;

public class Msj implements GenericModel {

private long id;
private String id_traq;
private String mensaje;
/**
 * fecha and fecha_leido are plain Strings: any text is accepted, and an unset value reads back as
 * "".
 */
private String fecha;
private String emisor;
private String grupo_user;
private String estatus;
private String fecha_leido;
/**
 * latitud and longitud default to 0.0 and take any double, with no range check.
 */
private double latitud;
private double longitud;
private String posicion;
private String upsmart;
private String ucprov;
private String upprov;
/**
 * msg_id is an int separate from the long id; nothing here links the two values or checks that
 * they agree.
 */
private int msg_id;

	public Msj() {
		super();
	}

	/**
	 * Sets only id; the other fields stay null or 0, and their getters report them as "" or 0.
	 */
	public Msj(long id) {
		this();
		this.id = id;
	}

	public void setId(long id) {
		this.id = id;
	}
	public void setId_traq(String id_traq) {
		this.id_traq = id_traq;
	}
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public void setEmisor(String emisor) {
		this.emisor = emisor;
	}
	public void setGrupo_user(String grupo_user) {
		this.grupo_user = grupo_user;
	}
	public void setEstatus(String estatus) {
		this.estatus = estatus;
	}
	public void setFecha_leido(String fecha_leido) {
		this.fecha_leido = fecha_leido;
	}
	public void setLatitud(double latitud) {
		this.latitud = latitud;
	}
	public void setLongitud(double longitud) {
		this.longitud = longitud;
	}
	public void setPosicion(String posicion) {
		this.posicion = posicion;
	}
	public void setUpsmart(String upsmart) {
		this.upsmart = upsmart;
	}
	public void setUcprov(String ucprov) {
		this.ucprov = ucprov;
	}
	public void setUpprov(String upprov) {
		this.upprov = upprov;
	}
	public void setMsg_id(int msg_id) {
		this.msg_id = msg_id;
	}

	public long getId() {
		return this.id;
	}
	public String getId_traq() {
		if (this.id_traq==null) {return ""; }
		return this.id_traq;
	}
	public String getMensaje() {
		if (this.mensaje==null) {return ""; }
		return this.mensaje;
	}
	/**
	 * Returns the stored text unchanged, or "" if fecha is null.
	 */
	public String getFecha() {
		if (this.fecha==null) {return ""; }
		return this.fecha;
	}
	public String getEmisor() {
		if (this.emisor==null) {return ""; }
		return this.emisor;
	}
	public String getGrupo_user() {
		if (this.grupo_user==null) {return ""; }
		return this.grupo_user;
	}
	public String getEstatus() {
		if (this.estatus==null) {return ""; }
		return this.estatus;
	}
	public String getFecha_leido() {
		if (this.fecha_leido==null) {return ""; }
		return this.fecha_leido;
	}
	public double getLatitud() {
		return this.latitud;
	}
	public double getLongitud() {
		return this.longitud;
	}
	public String getPosicion() {
		if (this.posicion==null) {return ""; }
		return this.posicion;
	}
	public String getUpsmart() {
		if (this.upsmart==null) {return ""; }
		return this.upsmart;
	}
	public String getUcprov() {
		if (this.ucprov==null) {return ""; }
		return this.ucprov;
	}
	public String getUpprov() {
		if (this.upprov==null) {return ""; }
		return this.upprov;
	}
	public int getMsg_id() {
		return this.msg_id;
	}


}
