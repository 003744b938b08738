/*
 * Keeps one record keyed by idpatenteaduanal, with an int patenteaduanal, two separate pairs of
 * validity dates, version and revision text, and modification fields. Values go in through the
 * constructor or setters and come out through getters without change, except that the two String
 * getters return "" for null.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

import java.util.Date;

public class Patenteaduanal_sat implements GenericModel{
	private int 	idpatenteaduanal;
	/**
	 * A second int alongside the key; the two are independent fields, and setting one never
	 * changes the other.
	 */
	private int 	patenteaduanal;
	/**
	 * inicio_vigencia/fin_vigencia and fechaini_vigencia/fechafin_vigencia are four distinct
	 * fields; filling one pair leaves the other pair null.
	 */
	private Date 	inicio_vigencia;
	private Date 	fin_vigencia;
	private Date 	fechaini_vigencia;
	private Date 	fechafin_vigencia;
	private String	version_reg;	
	private String 	revision;
	private int		idpersonal;
	private Date	fechamod;
	private Date	horamod;
	
	
	public Patenteaduanal_sat(){
		
	}
	
	/**
	 * Only the key is assigned; patenteaduanal stays 0 and every Date stays null until set.
	 */
	public Patenteaduanal_sat(int 	_idpatenteaduanal){
		this();
		idpatenteaduanal=_idpatenteaduanal;
	}
	
	public void setIdpatenteaduanal(int idpatenteaduanal) {
        this.idpatenteaduanal = idpatenteaduanal;
    }
    public void setPatenteaduanal(int patenteaduanal) {
        this.patenteaduanal = patenteaduanal;
    }
    public void setInicio_vigencia(Date inicio_vigencia) {
        this.inicio_vigencia = inicio_vigencia;
    }
    /**
     * Stores any Date, including null or one earlier than inicio_vigencia; the object is kept by
     * reference, not copied.
     */
    public void setFin_vigencia(Date fin_vigencia) {
        this.fin_vigencia = fin_vigencia;
    }
    public void setFechaini_vigencia(Date fechaini_vigencia) {
        this.fechaini_vigencia = fechaini_vigencia;
    }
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
    public int getIdpatenteaduanal() {
        return idpatenteaduanal;
    }
    public int getPatenteaduanal() {
        return patenteaduanal;
    }
    public Date getInicio_vigencia() {
        return inicio_vigencia;
    }
    public Date getFin_vigencia() {
        return fin_vigencia;
    }
    public Date getFechaini_vigencia() {
        return fechaini_vigencia;
    }
    public Date getFechafin_vigencia() {
        return fechafin_vigencia;
    }
    public String getVersion_reg() {
    	// Null maps to "", so an unfilled record still yields a usable string.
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
