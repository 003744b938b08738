/*
 * Holds one record as plain mutable state: an int id, a name, a status, observations, a staff id,
 * two Date values and six more int fields, each read and written directly by its own getter and
 * setter. No call order is needed; a field never set keeps Java's default, 0 for ints and null for
 * Dates. Only the two String getters guard against null, so name and observations read back as ""
 * while the Dates can still come back null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipoguia implements GenericModel{
	private int		idtipoguia;
	private String	nombre;
	private int		estatus;
	private String	observaciones;
	private int 	idpersonal;
	private Date	fechamod;
	private Date	horamod;
	/**
	 * These six int fields have no range check, so any value given to their setters is stored and
	 * returned unchanged.
	 */
	private int 	afectaventa;
	private int 	obligaremo;
	private int 	restringeoperacion;
	private int 	seajusta;
        private int             imprimeflete;
        private int             imprimeleyenda;
	
	public Tipoguia(){
		
	}
	/**
	 * Chains to the empty constructor, then sets only the id; after new Tipoguia(5), getNombre
	 * returns "" and getFechamod returns null until the setters run.
	 */
	public Tipoguia(int idtipoguia){
		this();
		this.idtipoguia=idtipoguia;
	}
	
	public void setIdtipoguia(int idtipoguia) {
		this.idtipoguia = idtipoguia;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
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
	public void setAfectaventa(int afectaventa) {
		this.afectaventa = afectaventa;
	}
	public void setObligaremo(int obligaremo) {
		this.obligaremo = obligaremo;
	}
	public void setRestringeoperacion(int restringeoperacion) {
		this.restringeoperacion = restringeoperacion;
	}
	public void setSeajusta(int seajusta) {
		this.seajusta = seajusta;
	}
        public void setImprimeflete(int imprimeflete) {
            this.imprimeflete = imprimeflete;
        }
        public void setImprimeleyenda(int imprimeleyenda) {
            this.imprimeleyenda = imprimeleyenda;
        }

	
	public int getIdtipoguia() {
		return this.idtipoguia;
	}
	public String getNombre() {
		// A null name, whether never set or set with setNombre(null), reads back as "", so callers
		// can concatenate or compare without a null check.
		if(nombre==null) return "";
		return this.nombre;
	}
	public int getEstatus() {
		return this.estatus;
	}
	public String getObservaciones() {
		if(observaciones==null) return "";
		return this.observaciones;
	}
	public int getIdpersonal() {
		return this.idpersonal;
	}
	public Date getFechamod() {
		// Returns the stored Date reference itself, so changing the returned object also changes
		// this record's value.
		return this.fechamod;
	}
	public Date getHoramod() {
		return this.horamod;
	}
	public int getAfectaventa() {
		return this.afectaventa;
	}
	public int getObligaremo() {
		return this.obligaremo;
	}
	public int getRestringeoperacion() {
		return this.restringeoperacion;
	}
	public int getSeajusta() {
		return this.seajusta;
	}
        public int getImprimeflete() {
            return imprimeflete;
        }
        public int getImprimeleyenda() {
            return imprimeleyenda;
        }
        

                           
}
