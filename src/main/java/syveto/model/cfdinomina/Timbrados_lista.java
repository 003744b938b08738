/*
 * Holds one row of values as plain fields, filled either through the five-argument constructor or
 * one setter at a time, and read back through getters whose only work is a null check. Every
 * String getter returns an empty string in place of null, so callers can compare or concatenate
 * without null tests. The int getters return 0 and getFecha returns null when nothing was set. No
 * setter validates or converts its argument.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de datos para la tabla timbrados_lista
 */
public class Timbrados_lista implements GenericModel {
	
	private String idper_fac;
	private int idempresa;
	private int idnomina_liq;
	private String tabla;
	private int idtipo;
	private String usuario;
	private String contrasena;
	private Date fecha;
	private String idoficina;
	
	public Timbrados_lista() {
		
	}
	
	/**
	 * Sets only these five fields; usuario, contrasena, fecha and idoficina stay null until their
	 * setters run, and their getters then report "" or null.
	 */
	public Timbrados_lista(String idper_fac, int idempresa, int idnomina_liq, String tabla, int idtipo) {
		this();
		this.idper_fac = idper_fac;
		this.idempresa = idempresa;
		this.idnomina_liq = idnomina_liq;
		this.tabla = tabla;
		this.idtipo = idtipo;
	}
	
	public void setIdper_fac(String idper_fac) {
		this.idper_fac = idper_fac;
	}
	
	public void setIdempresa(int idempresa) {
		this.idempresa = idempresa;
	}
	
	public void setIdnomina_liq(int idnomina_liq) {
		this.idnomina_liq = idnomina_liq;
	}
	
	public void setTabla(String tabla) {
		this.tabla = tabla;
	}
	
	public void setIdtipo(int idtipo) {
		this.idtipo = idtipo;
	}
	
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	
	public void setContrasena(String contrasena) {
		this.contrasena = contrasena;
	}
	
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	
	public String getIdper_fac() {
		if(idper_fac == null)
			return "";
		return idper_fac;
	}
	
	public int getIdempresa() {
		return idempresa;
	}
	
	public int getIdnomina_liq() {
		return idnomina_liq;
	}
	
	public String getTabla() {
		if(tabla == null)
			return "";
		return tabla;
	}
	
	public int getIdtipo() {
		return idtipo;
	}
	
	public String getUsuario() {
		if(usuario == null)
			return "";
		return usuario;
	}
	
	public String getContrasena() {
		if(contrasena == null)
			return "";
		return contrasena;
	}
	
	public Date getFecha() {
		return fecha;
	}
	
	public String getIdoficina() {
		if(idoficina == null)
			return "";
		return idoficina;
	}
}
