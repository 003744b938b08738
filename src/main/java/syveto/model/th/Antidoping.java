package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

//@table:antidoping
public class Antidoping implements GenericModel {

	//00 @fields:00 Campo principal para registros en antidoping. Permite establecer un consecutivo para el aregistro de un nuevo antidoping para el empleado.
	//01 @fields:00 Campo principal para registros en antidoping. Permite identificar el consecutivo del empleado evaluado.
	//02 @fields:02 Campo requerido para registros en antidoping. Indica el estatus del registro.
	//03 @fields:00 Campo requerido para registros en antidoping. Indica la fecha en que se otorgo en resultado del antidoping.
	//04 @fields:00 Campo requerido para registros en antidoping. Indica la fecha en que se otorgara el proximo antidoping para este empleado.
	//05 @fields:00 Campo requerido para registros en antidoping. Permite almacenar el resultado de marihuana obtenido por el empleado.
	//06 @fields:00 Campo requerido para registros en antidoping. Permite almacenar el resultado de cocaina obtenido por el empleado.
	//07 @fields:00 Campo requerido para registros en antidoping. Permite almacenar el resultado de alcohol obtenido por el empleado.
	//08 @fields:00 Campo requerido para registros en antidoping. Permite almacenar el resultado de anfetaminas obtenido por el empleado.
	//09 @fields:00 Campo requerido para registros en antidoping. Permite almacenar la tendion arterial sistolica obtenida por el empleado.
	//10 @fields:00 Campo requerido para registros en antidoping. Permite almacenar la tensnio arterial distolica obtenida por el empleado.
	//11 @fields:00 Campo requerido para registros en antidoping. Permite almacenar la frecuencia cardiaca obtenida por el empleado.
	//12 @fields:00 Campo requerido para registros en antidoping. Permite almacenar las observaciones sobre este antidoping.
	//13 @fields:00 Campo requerido para registros en antidoping. Permite identificar el empleado que capturo este antidoping.
	//14 @fields:00 Campo optional para los registros en antidoping. Permite almancenar la hora de este registro.

	private int idantidoping;
	private int idpersonal;
	private int estatus;
	/**
	 * fechaelaboracion and fechaproximo are set independently. Nothing in this class requires the
	 * next date to fall after the elaboration date.
	 */
	private Date fechaelaboracion;
	private Date fechaproximo;
	private int marihuana;
	private int cocaina;
	private int alcohol;
	private int anfetaminas;
	/**
	 * Blood pressure is held as two ints while freccardiaca is a double, so only the heart rate
	 * can carry decimals.
	 */
	private int tensionarterialsisto;
	private int tensionarterialdiast;
	private double freccardiaca;
	private String observaciones;
	/**
	 * The tested employee and the capturing employee are separate ids, both defaulting to 0.
	 * Setting one never sets the other.
	 */
	private int idpersonalcaptura;
	private Date hora;
	
	/**
	 * Every result starts at 0: marihuana, cocaina, alcohol, anfetaminas, both pressure readings
	 * and freccardiaca. In a partly filled record each missing reading shows 0, indistinguishable
	 * from a real 0.
	 */
	public Antidoping(){
	}
	
	public Antidoping( int idantidoping ){
		this();
		this.idantidoping = idantidoping;
	}
	
	public void setIdantidoping( int idantidoping ){
		this.idantidoping = idantidoping;
	}
	
	public void setIdpersonal( int idpersonal ){
		this.idpersonal = idpersonal;
	}
	
	public void setEstatus( int estatus ){
		this.estatus = estatus;
	}
	
	public void setFechaelaboracion( Date fechaelaboracion ){
		this.fechaelaboracion = fechaelaboracion;
	}
	
	public void setFechaproximo( Date fechaproximo ){
		this.fechaproximo = fechaproximo;
	}
	
	public void setMarihuana( int marihuana ){
		this.marihuana = marihuana;
	}
	
	public void setCocaina( int cocaina ){
		this.cocaina = cocaina;
	}
	
	public void setAlcohol( int alcohol ){
		this.alcohol = alcohol;
	}
	
	public void setAnfetaminas( int anfetaminas ){
		this.anfetaminas = anfetaminas;
	}
	
	public void setTensionarterialsisto( int tensionarterialsisto ){
		this.tensionarterialsisto = tensionarterialsisto;
	}
	
	public void setTensionarterialdiast( int tensionarterialdiast ){
		this.tensionarterialdiast = tensionarterialdiast;
	}
	
	public void setFreccardiaca( double freccardiaca ){
		this.freccardiaca = freccardiaca;
	}
	
	public void setObservaciones( String observaciones ){
		this.observaciones = observaciones;
	}
	
	public void setIdpersonalcaptura( int idpersonalcaptura ){
		this.idpersonalcaptura = idpersonalcaptura;
	}
	
	public void setHora( Date hora ){
		this.hora=hora;
	}
	
	public int getIdantidoping(){
		return this.idantidoping;
	}
	
	public int getIdpersonal(){
		return this.idpersonal;
	}
	
	public int getEstatus(){
		return this.estatus;
	}
	
	public Date getFechaelaboracion(){
		return this.fechaelaboracion;
	}
	
	public Date getFechaproximo(){
		return this.fechaproximo;
	}
	
	public int getMarihuana(){
		return this.marihuana;
	}
	
	public int getCocaina(){
		return this.cocaina;
	}
	
	public int getAlcohol(){
		return this.alcohol;
	}
	
	public int getAnfetaminas(){
		return this.anfetaminas;
	}
	
	public int getTensionarterialsisto(){
		return this.tensionarterialsisto;
	}
	
	public int getTensionarterialdiast(){
		return this.tensionarterialdiast;
	}
	
	public double getFreccardiaca(){
		return this.freccardiaca;
	}
	
	/**
	 * Returns "" when no observations were stored, never null.
	 */
	public String getObservaciones(){
		if( this.observaciones==null)
			return "";
		return this.observaciones;
	}
	
	public int getIdpersonalcaptura(){
		return this.idpersonalcaptura;
	}
	
	/**
	 * hora is the only time field, separate from the two dates, and may be null.
	 */
	public Date getHora(){
		return this.hora;
	}
}
