/*
 * Carries one record of text and numeric values plus validity dates and modification fields,
 * filled by setters and read by getters. It can be created empty or from idpais alone; no method
 * checks, formats or relates the values. Text getters replace null with "", so a caller reading an
 * unfilled record gets empty strings, 0 for the two ints and null for the five Date fields.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Pais_sat implements GenericModel{
	private int 	idpais;
	private String 	pais;
	private String 	descripcion;
	/**
	 * The two formato fields are stored as plain strings; nothing in this class applies them to
	 * any input, it only keeps and returns them.
	 */
	private String 	formato_codigopostal;
	private String 	formato_registroidentidadtributaria;
	/**
	 * An int, not a boolean, so any number is kept as given; an unset record reads 0 here.
	 */
	private int 	validacion_registroidentidadtributaria;
	/**
	 * agrupaciones is one string; any inner structure in it is not split or checked here.
	 */
	private String 	agrupaciones;
	private Date 	fechaini_vigencia;
	private Date 	fechafin_vigencia;
	private String	version_reg;	
	private String 	revision;
	private int		idpersonal;
	private Date	fechamod;
	private Date	horamod;
	
	
	public Pais_sat(){
		
	}
	
	/**
	 * Sets only idpais; descripcion, agrupaciones and the rest keep their defaults until their
	 * setters are called.
	 */
	public Pais_sat(int 	_idpais){
		this();
		idpais=_idpais;
	}
	
	public void setIdpais(int idpais) {
        this.idpais = idpais;
    }
    public void setPais(String pais) {
        this.pais = pais;
    }
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
    public void setFormato_codigopostal(String formato_codigopostal) {
        this.formato_codigopostal = formato_codigopostal;
    }
    public void setFormato_registroidentidadtributaria(String formato_registroidentidadtributaria) {
        this.formato_registroidentidadtributaria = formato_registroidentidadtributaria;
    }
    public void setValidacion_registroidentidadtributaria(int validacion_registroidentidadtributaria) {
        this.validacion_registroidentidadtributaria = validacion_registroidentidadtributaria;
    }
    public void setAgrupaciones(String agrupaciones) {
        this.agrupaciones = agrupaciones;
    }
    public void setFechaini_vigencia(Date fechaini_vigencia) {
        this.fechaini_vigencia = fechaini_vigencia;
    }
    /**
     * Accepts any Date, including null or one earlier than fechaini_vigencia, and keeps the
     * caller's object rather than a copy.
     */
    public void setFechafin_vigencia(Date fechafin_vigencia) {
        this.fechafin_vigencia = fechafin_vigencia;
    }
    public void setVersion_reg(String version_reg) {
        this.version_reg = version_reg;
    }
    public void setRevision(String revision) {
        this.revision = revision;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    public int getIdpais() {
        return idpais;
    }
    public String getPais() {
    	// Returns "" for a null field, so a caller can call String methods on the result without a
    	// null check, but cannot tell "never set" from "set to empty".
    	if (pais==null)
		{
			return "";
		}
        return pais;
    }
    public String getDescripcion() {
    	if (descripcion==null)
		{
			return "";
		}
        return descripcion;
    }
    public String getFormato_codigopostal() {
    	if (formato_codigopostal==null)
		{
			return "";
		}
        return formato_codigopostal;
    }
    public String getFormato_registroidentidadtributaria() {
    	if (formato_registroidentidadtributaria==null)
		{
			return "";
		}
        return formato_registroidentidadtributaria;
    }
    /**
     * No default substitution applies to ints, so a record whose value was never set and one set
     * to 0 look the same.
     */
    public int getValidacion_registroidentidadtributaria() {
        return validacion_registroidentidadtributaria;
    }
    public String getAgrupaciones() {
    	if (agrupaciones==null)
		{
			return "";
		}
        return agrupaciones;
    }
    public Date getFechaini_vigencia() {
        return fechaini_vigencia;
    }
    public Date getFechafin_vigencia() {
        return fechafin_vigencia;
    }
    public String getVersion_reg() {
    	if (version_reg==null)
		{
			return "";
		}
        return version_reg;
    }
    public String getRevision() {
    	if (revision==null)
		{
			return "";
		}
        return revision;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    public Date getFechamod() {
        return fechamod;
    }
    public Date getHoramod() {
        return horamod;
    }
}
