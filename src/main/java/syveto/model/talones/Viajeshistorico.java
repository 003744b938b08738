package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

//@table:viajeshistorico
public class Viajeshistorico implements GenericModel {

	//00 @fields:00 Campo principal para registros en viajes. Indica el consecutivo del viaje. Autoincrementable.
	//01 @fields:00 Campo principal para registros en viajes. Indica la oficina de registro del viaje. Primary Key.
	//02 @fields:01 Campo principal para registros en viajes. Indica el numero interno de control para este registro. Unico por oficina.
	//03 @fields:00 Campo requerido para registros en viajes. Indica el tipo de viaje.
	//04 @fields:00 Campo requerido para registros en viajes. Indica la ruta que tendrá el viaje.
	//05 @fields:00 Campo requerido para registros en viajes. Indica la oficina origen del viaje.
	//06 @fields:00 Campo requerido para registros en viajes. Indica la oficina destino del viaje.
	//07 @fields:00 Campo requerido para registros en viajes. Indica Se recoge la unidad en oficina origen.
	//08 @fields:00 Campo requerido para registros en viajes. Indica Se entrefa la unidad en oficina destino.
	//09 @fields:00 Campo requerido para registros en viajes. Indica la unidad asignada al viaje.
	//10 @fields:00 Campo requerido para registros en viajes. Indica de que tipo es la unidad asignada al viaje.
	//11 @fields:00 Campo requerido para registros en viajes. Indica el remolque seleccionado para viaje (remolque, sin remolque, 2 chutos).
	//12 @fields:00 Campo requerido para registros en viajes. Indica el operador asignado a la unidad.
	//13 @fields:00 Campo requerido para registros en viajes. Indica el cliente contratante del viaje.
	//14 @fields:00 Campo requerido para registros en viajes. Indica el punto de entrega del cliente contratante del viaje.
	//15 @fields:00 Campo requerido para registros en viajes. Indica el estatus del viaje.
	//16 @fields:00 Campo requerido para registros en viajes. Indica quien autorizo este viaje.
	//17 @fields:00 Campo requerido para registros en viajes. Genera un comentario acerca de este viaje.
	//18 @fields:00 Campo requerido para registros en viajes. Indica el empleado que registro este viaje en el sistema.
	//19 @fields:00 Campo requerido para registros en viajes. Indica la fecha de modificación del viaje.
	//20 @fields:00 Campo requerido para registros en viajes. Indica la hora de modificación del viaje.
	//21 @fields:00 Campo requerido para registros en viajes. Indica la fecha de salida con origen para este viaje.
	//22 @fields:00 Campo requerido para registros en viajes. Indica la hora de salida con origen para este viaje.
	//23 @fields:00 Campo requerido para registros en viajes. Indica si el viaje es el metodo normal, o es por ruta para la vuelta posible al operador.
	//24 @fields:00 Campo requerido para registros en viajes. Indica los gastos de diesel para este viaje.
	//25 @fields:00 Campo requerido para registros en viajes. Indica el gasto de los viaticos para este viaje.
	//26 @fields:00 Campo requerido para registros en viajes. Indica el gasto de excedente para este viaje.
	//27 @fields:00 Campo requerido para registros en viajes. Indica el gasto de casetas para este viaje.
	//28 @fields:00 Campo principal para registros en viajes. Indica si este viaje y los datos quese generen, se clasificaran dentro de un circuito en espcifico. 0 Ninguno
	//29 @fields:00 Campo opcional para registros en viajes. Campo definido para indicar la serie del remolque.
	//30 @fields:00 Campo requerido para registros en viajes. Indica la fecha en la que se carga la unidad.
	//31 @fields:00 Campo requerido para registros en viajes. Indica la hora en la que se carga la unidad.

	private long idviaje;
	private String idoficina;
	private String folio;
	private int idcatalogo_viajes;
	private int idruta;
	private String idoficinaorigen;
	private String idoficinadestino;
	private int serecogera;
	private int seentregara;
	private int idunidad;
	private int tipounidad;
	private int idremolque;
	private int idoperador;
	private int idcliente;
	private String idoficinacliente;
	private int estatus;
	private int idautorizo;
	private String observaciones;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	private Date fechaviaje;
	private Date horaviaje;
	private int tiporuta;
	/**
	 * gdiesel, viaticos, excedente and casetas are doubles, so sums of many amounts can pick up
	 * binary rounding. For example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double gdiesel;
	private double viaticos;
	private double excedente;
	private double casetas;
	/**
	 * numerocircuito defaults to 0, which the field notes define as no circuit. A record never
	 * given a circuit therefore reads as "Ninguno".
	 */
	private int numerocircuito;
	private String serie;
	private Date fechacarga;
	private Date horacarga;
	
	/**
	 * Holds one row of viajeshistorico. All numeric fields start at 0 and all strings and dates at
	 * null until set. So tiporuta, numerocircuito and the four expense amounts read 0 when they
	 * were never filled in.
	 */
	public Viajeshistorico(){
	}
	
	/**
	 * Fills the two key fields plus the modification date and time, and every other field keeps
	 * its default. The dates are kept as the objects passed in, not as copies.
	 */
	public Viajeshistorico( long idviaje, String idoficina, Date fechamod, Date horamod){
		this();
		this.idviaje=idviaje;
		this.idoficina=idoficina;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}
	
	public void setIdviaje( long idviaje){
		this.idviaje=idviaje;
	}

	public void setIdoficina( String idoficina){
		this.idoficina=idoficina;
	}
	
	public void setFolio( String folio){
		this.folio=folio;
	}
	
	public void setIdcatalogo_viajes( int idcatalogo_viajes){
		this.idcatalogo_viajes=idcatalogo_viajes;
	}
	
	public void setIdruta( int idruta){
		this.idruta=idruta;
	}
	
	public void setIdoficinaorigen( String idoficinaorigen){
		this.idoficinaorigen=idoficinaorigen;
	}
	
	public void setIdoficinadestino( String idoficinadestino){
		this.idoficinadestino=idoficinadestino;
	}
	
	public void setSerecogera( int serecogera){
		this.serecogera=serecogera;
	}
	
	public void setSeentregara( int seentregara){
		this.seentregara=seentregara;
	}
	
	public void setIdunidad( int idunidad){
		this.idunidad=idunidad;
	}
	
	public void setTipounidad( int tipounidad){
		this.tipounidad=tipounidad;
	}
	
	public void setIdremolque( int idremolque){
		this.idremolque=idremolque;
	}
	
	public void setIdoperador( int idoperador){
		this.idoperador=idoperador;
	}
	
	public void setIdcliente( int idcliente){
		this.idcliente=idcliente;
	}
	
	public void setIdoficinacliente( String idoficinacliente){
		this.idoficinacliente=idoficinacliente;
	}
	
	public void setEstatus( int estatus){
		this.estatus=estatus;
	}
	
	public void setIdautorizo( int idautorizo){
		this.idautorizo=idautorizo;
	}
	
	public void setObservaciones( String observaciones){
		this.observaciones=observaciones;
	}
	
	public void setIdpersonal( int idpersonal){
		this.idpersonal=idpersonal;
	}
	
	/**
	 * Setters store whatever they receive, including null, and they check no status, route or id.
	 */
	public void setFechamod( Date fechamod){
		this.fechamod=fechamod;
	}
	
	public void setHoramod( Date horamod){
		this.horamod=horamod;
	}
	
	public void setFechaviaje( Date fechaviaje){
		this.fechaviaje=fechaviaje;
	}
	
	public void setHoraviaje( Date horaviaje){
		this.horaviaje=horaviaje;
	}
	
	public void setTiporuta( int tiporuta){
		this.tiporuta=tiporuta;
	}
	
	public void setGdiesel( double gdiesel){
		this.gdiesel=gdiesel;
	}
	
	public void setViaticos( double viaticos){
		this.viaticos=viaticos;
	}
	
	public void setExcedente( double excedente){
		this.excedente=excedente;
	}
	
	public void setCasetas( double casetas){
		this.casetas=casetas;
	}

	public void setNumerocircuito( int numerocircuito){
		this.numerocircuito=numerocircuito;
	}
	
	public void setSerie( String serie){
		this.serie=serie;
	}
	
	public void setFechacarga( Date fechacarga){
		this.fechacarga=fechacarga;
	}
	
	public void setHoracarga( Date horacarga){
		this.horacarga=horacarga;
	}
	
	/**
	 * The trip id is a long while the other ids are int. Keep it long in callers, or values above
	 * 2147483647 get truncated.
	 */
	public long getIdviaje( ){
		return this.idviaje;
	}

	/**
	 * The string getters here (office, folio, origin, destination, client office, observations,
	 * serie) never return null, because null becomes "". A caller looking for a missing value must
	 * compare against "" instead of null.
	 */
	public String getIdoficina( ){
		if( this.idoficina==null )
			return "";
		return this.idoficina;
	}
	
	public String getFolio( ){
		if( this.folio==null)
			return "";
		return this.folio;
	}
	
	public int getIdcatalogo_viajes( ){
		return this.idcatalogo_viajes;
	}
	
	public int getIdruta( ){
		return this.idruta;
	}
	
	public String getIdoficinaorigen( ){
		if( this.idoficinaorigen==null )
			return "";
		return this.idoficinaorigen;
	}
	
	public String getIdoficinadestino( ){
		if( this.idoficinadestino==null )
			return "";
		return this.idoficinadestino;
	}
	
	public int getSerecogera( ){
		return this.serecogera;
	}
	
	public int getSeentregara( ){
		return this.seentregara;
	}
	
	public int getIdunidad( ){
		return this.idunidad;
	}
	
	public int getTipounidad( ){
		return this.tipounidad;
	}
	
	public int getIdremolque( ){
		return this.idremolque;
	}
	
	public int getIdoperador( ){
		return this.idoperador;
	}
	
	public int getIdcliente( ){
		return this.idcliente;
	}
	
	public String getIdoficinacliente( ){
		if( this.idoficinacliente==null )
			return "";
		return this.idoficinacliente;
	}
	
	public int getEstatus( ){
		return this.estatus;
	}
	
	public int getIdautorizo( ){
		return this.idautorizo;
	}
	
	public String getObservaciones( ){
		if( this.observaciones==null)
			return "";
		return this.observaciones;
	}
	
	public int getIdpersonal( ){
		return this.idpersonal;
	}
	
	/**
	 * The date getters have no null guard, unlike the string getters. A record built with the
	 * no-argument constructor returns null here until setFechamod runs.
	 */
	public Date getFechamod( ){
		return this.fechamod;
	}
	
	public Date getHoramod( ){
		return this.horamod;
	}
	
	public Date getFechaviaje( ){
		return this.fechaviaje;
	}
	
	public Date getHoraviaje( ){
		return this.horaviaje;
	}
	
	public int getTiporuta( ){
		return this.tiporuta;
	}
	
	public double getGdiesel( ){
		return this.gdiesel;
	}
	
	public double getViaticos( ){
		return this.viaticos;
	}
	
	public double getExcedente( ){
		return this.excedente;
	}
	
	public double getCasetas( ){
		return this.casetas;
	}
	
	public int getNumerocircuito( ){
		return this.numerocircuito;
	}
	
	public String getSerie( ){
		if( this.serie==null)
			return "";
		return this.serie;
	}
	
	public Date getFechacarga( ){
		return this.fechacarga;
	}
	
	public Date getHoracarga( ){
		return this.horacarga;
	}
	
}
