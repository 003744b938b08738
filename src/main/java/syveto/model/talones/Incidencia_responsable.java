/*
 * Holds three numbers that the three-argument constructor sets together: incidencia_co as a long,
 * the same type as the idincidencia_co key of Incidencia_co, plus idpersonal and tipo as ints. No
 * getter substitutes a value, so unset fields read 0.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Incidencia_responsable implements GenericModel {

	private long incidencia_co;
	private int idpersonal;
	private int tipo;

	public Incidencia_responsable(){
	}

	public Incidencia_responsable(long incidencia_co, int idpersonal, int tipo){
		this();
		this.incidencia_co = incidencia_co;
		this.idpersonal = idpersonal;
		this.tipo = tipo;
	}

	public void setIncidencia_co(long incidencia_co){
		this.incidencia_co = incidencia_co;
	}

	public void setIdpersonal(int idpersonal){
		this.idpersonal = idpersonal;
	}

	public void setTipo(int tipo){
		this.tipo = tipo;
	}

	public long getIncidencia_co(){
		return incidencia_co;
	}

	public int getIdpersonal(){
		return idpersonal;
	}

	public int getTipo(){
		return tipo;
	}

}
