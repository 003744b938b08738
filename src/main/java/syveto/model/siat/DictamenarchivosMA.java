package syveto.model.siat;

import syveto.core.GenericModelMA;

import java.util.Date;

/**
 * Representa un registro de la tabla dictamenarchivos en el modelo de dominio.<br>
 * la tabla dictamenarchivos  En esta tabla se almacenaran los archivos del dictamen
 * 
 */
public class DictamenarchivosMA implements GenericModelMA{

/**
 * Implements GenericModelMA, not GenericModel like the other records in this package.
 */
private int idarchivo;
private int idgarantia;
private String urlarchivo;
private Date fechamod;
private Date horamod;

public DictamenarchivosMA(){}

	public DictamenarchivosMA(int idarchivo){
		this();
		this.idarchivo= idarchivo;
	}

	public void setIdarchivo(int idarchivo){
		this.idarchivo = idarchivo;
	}

	public void setIdgarantia(int idgarantia){
		this.idgarantia = idgarantia;
	}

	public void setUrlarchivo(String urlarchivo){
		this.urlarchivo = urlarchivo;
	}

	public void setFechamod(Date fechamod){
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod){
		this.horamod = horamod;
	}

	public int getIdarchivo(){
		return this.idarchivo;
	}

	public int getIdgarantia(){
		return this.idgarantia;
	}

	/**
	 * A null urlarchivo reads as "".
	 */
	public String getUrlarchivo(){
		if(this.urlarchivo == null){
			return "";
		}
		return this.urlarchivo;
	}

	/**
	 * Returns the stored Date, so changes made by the caller reach this record.
	 */
	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}

}
