package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//@table:viajes_pendientereporte
public class Viajes_pendientereporte implements GenericModel {

	//00 @fields:00 Campo principal para registros en viajes_pendientereporte. Indica el consecutivo del viaje. Autoincrementable.
	//01 @fields:00 Campo principal para registros en viajes_pendientereporte. Indica la oficina de registro del viaje. Primary Key.
	//02 @fields:00 Campo requerido para registros en viajes_pendientereporte. Indica la ruta que tendrá el viaje.
	//03 @fields:00 Campo opcional para registros en viajes_pendientereporte. Campo definido para indicar la serie del remolque.
	//04 @fields:02 Campo requerido para registros en viajes_pendientereporte. Indica el estatus del viaje.
	//05 @fields:00 Campo requerido para registros en viajes_pendientereporte. Indica la fecha de modificación del viaje.
	//09 @fields:00 Campo requerido para registros en viajes_pendientereporte. Indica la fecha en que se genero el reporte.
	//06 @fields:00 Campo requerido para registros en viajes_pendientereporte. Indica la hora de modificación del viaje.
	//10 @fields:00 Campo requerido para registros en viajes_pendientereporte. Indica la hora en que se genero el reporte.

	private long idviaje;
	/**
	 * Holds one row of viajes_pendientereporte. The trip is identified by idviaje together with
	 * idoficina_viaje.
	 */
	private String idoficina_viaje;
	private int idruta;
	private String serie;
	private int estatus;
	private Date fechamod;
	private Date horamod;
	private Date fechaproceso;
	private Date horaproceso;
	
	/**
	 * Every field starts at its Java default: 0 for the numbers and null for the strings and
	 * dates. A row never filled in therefore reads as route 0 and status 0.
	 */
	public Viajes_pendientereporte(){
	}
	
	/**
	 * Sets only the two key fields, and the rest keep their defaults until their setters run.
	 * this() adds nothing, because the no-argument constructor is empty.
	 */
	public Viajes_pendientereporte( long idviaje, String idoficina_viaje){
		this();
		this.idviaje=idviaje;
		this.idoficina_viaje=idoficina_viaje;
	}
	
	public void setIdviaje( long idviaje){
		this.idviaje=idviaje;
	}

	public void setIdoficina_viaje( String idoficina_viaje){
		this.idoficina_viaje=idoficina_viaje;
	}
	
	public void setIdruta( int idruta){
		this.idruta=idruta;
	}
	
	public void setSerie( String serie){
		this.serie=serie;
	}
	
	public void setEstatus( int estatus){
		this.estatus=estatus;
	}
	
	public void setFechamod( Date fechamod){
		this.fechamod=fechamod;
	}
	
	public void setHoramod( Date horamod){
		this.horamod=horamod;
	}
	
	public void setFechaproceso( Date fechaproceso){
		this.fechaproceso=fechaproceso;
	}
	
	public void setHoraproceso( Date horaproceso){
		this.horaproceso=horaproceso;
	}
	
	public long getIdviaje( ){
		return this.idviaje;
	}

	public String getIdoficina_viaje( ){
		// Never returns null. An unset office and an empty one both read as "", so callers cannot
		// tell them apart from this getter.
		if( this.idoficina_viaje==null )
			return "";
		return this.idoficina_viaje;
	}
	
	public int getIdruta( ){
		return this.idruta;
	}
	
	public String getSerie( ){
		if( this.serie==null)
			return "";
		return this.serie;
	}
	
	public int getEstatus( ){
		return this.estatus;
	}
	
	/**
	 * The Date is stored and returned as the same object the caller passed, so changing it
	 * afterwards changes this record. A date never set comes back null.
	 */
	public Date getFechamod( ){
		return this.fechamod;
	}
	
	public Date getHoramod( ){
		return this.horamod;
	}

	public Date getFechaproceso( ){
		return this.fechaproceso;
	}
	
	public Date getHoraproceso( ){
		return this.horaproceso;
	}
	
}
