/*
 * Holds one Ubicacionremolques record as a mutable bean implementing GenericModel. Each field is
 * written through its setter and read through its getter, with no validation or cross-field logic.
 * The three String getters return an empty string for an unset value, so callers can concatenate
 * or compare them without null checks, while the two Date getters may still return null. Only
 * idremolque can be given at construction; the other int fields start at 0.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Ubicacionremolques implements GenericModel
{
	private int idremolque;
	private int unidad;
	private String idoficina;
	private int idestatusremolque;
	private String ubicacion;
	private int idcliente;
	private String idoficinacliente;
	/**
	 * fechaentrada and horaentrada are separate Date fields that the class never combines, so a
	 * caller needing one instant has to merge them itself.
	 */
	private Date fechaentrada;
	private Date horaentrada;

	public Ubicacionremolques(){}

	public Ubicacionremolques( int idremolque ){
		this();
		this.idremolque = idremolque;
	}

	public void setIdremolque( int idremolque ){
		this.idremolque = idremolque;
	}

	public void setUnidad( int unidad ){
		this.unidad = unidad;
	}

	public void setIdoficina( String idoficina ){
		this.idoficina = idoficina;
	}

	public void setIdestatusremolque( int idestatusremolque ){
		this.idestatusremolque = idestatusremolque;
	}

	public void setUbicacion( String ubicacion ){
		this.ubicacion = ubicacion;
	}

	public void setIdcliente( int idcliente ){
		this.idcliente = idcliente;
	}

	public void setIdoficinacliente( String idoficinacliente ){
		this.idoficinacliente = idoficinacliente;
	}

	public void setFechaentrada( Date fechaentrada ){
		this.fechaentrada = fechaentrada;
	}

	public void setHoraentrada( Date horaentrada ){
		this.horaentrada = horaentrada;
	}

	public int getIdremolque(){
		return idremolque;
	}

	public int getUnidad(){
		return unidad;
	}

	public String getIdoficina(){
		if(idoficina == null){
			return "";
		}
		return idoficina;
	}

	public int getIdestatusremolque(){
		return idestatusremolque;
	}

	public String getUbicacion(){
		if(ubicacion == null){
			return "";
		}
		return ubicacion;
	}

	public int getIdcliente(){
		return idcliente;
	}

	public String getIdoficinacliente(){
		if(idoficinacliente == null){
			return "";
		}
		return idoficinacliente;
	}

	public Date getFechaentrada(){
		return fechaentrada;
	}

	public Date getHoraentrada(){
		return horaentrada;
	}
}
