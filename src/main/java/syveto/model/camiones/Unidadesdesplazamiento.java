/*
 * Holds one Unidadesdesplazamiento record as a mutable GenericModel bean. The constructor takes
 * idrequerimiento, idposicionamiento and unidad, and the other three fields are set afterwards.
 * There are no Date fields, and getIdoficinaviaje is the only getter that converts null, returning
 * an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Unidadesdesplazamiento implements GenericModel
{
	private int idrequerimiento;
	private int idposicionamiento;
	private int unidad;
	/**
	 * idviaje is a long while every other numeric field is an int, so values beyond the int range
	 * fit here but not in idremolque or unidad.
	 */
	private long idviaje;
	private String idoficinaviaje;
	private int idremolque;

	public Unidadesdesplazamiento(){}

	public Unidadesdesplazamiento( int idrequerimiento, int idposicionamiento, int unidad ){
		this();
		this.idrequerimiento = idrequerimiento;
		this.idposicionamiento = idposicionamiento;
		this.unidad = unidad;
	}

	public void setIdrequerimiento( int idrequerimiento ){
		this.idrequerimiento = idrequerimiento;
	}

	public void setIdposicionamiento( int idposicionamiento ){
		this.idposicionamiento = idposicionamiento;
	}

	public void setUnidad( int unidad ){
		this.unidad = unidad;
	}

	public void setIdviaje( long idviaje ){
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje( String idoficinaviaje ){
		this.idoficinaviaje = idoficinaviaje;
	}

	public void setIdremolque( int idremolque ){
		this.idremolque = idremolque;
	}

	public int getIdrequerimiento(){
		return idrequerimiento;
	}

	public int getIdposicionamiento(){
		return idposicionamiento;
	}

	public int getUnidad(){
		return unidad;
	}

	public long getIdviaje(){
		return idviaje;
	}

	public String getIdoficinaviaje(){
		if(idoficinaviaje == null){
			return "";
		}
		return idoficinaviaje;
	}

	public int getIdremolque(){
		return idremolque;
	}
}
