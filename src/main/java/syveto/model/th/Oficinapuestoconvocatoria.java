/*
 * Pairs an oficinapuesto id with a convocatoria id, both long; there are no other fields, so an
 * instance is just these two keys.
 */
package syveto.model.th;

import syveto.core.GenericModel;

public class Oficinapuestoconvocatoria implements GenericModel {

	private long idoficinapuesto;
	private long idconvocatoria;
	public Oficinapuestoconvocatoria(){
	}
	/**
	 * With the no-argument constructor instead, both ids default to 0.
	 */
	public Oficinapuestoconvocatoria(long pidoficinapuesto, long pidconvocatoria){
		this();
		this.idoficinapuesto=pidoficinapuesto;
		this.idconvocatoria=pidconvocatoria;
	}
	public void setIdoficinapuesto(long pidoficinapuesto){
		this.idoficinapuesto=pidoficinapuesto;
	}
	public void setIdconvocatoria(long pidconvocatoria){
		this.idconvocatoria=pidconvocatoria;
	}
	public long getIdoficinapuesto(){
		return idoficinapuesto;
	}
	public long getIdconvocatoria(){
		return idconvocatoria;
	}
}
