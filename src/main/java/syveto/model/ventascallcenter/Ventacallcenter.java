/*
 * Holds the header of one call-center sale, keyed by idfolio. It stores folio strings, executive,
 * client and office ids, service, payment and insurance codes, and a modification fecha and hora.
 * Every String getter replaces null with an empty string, so callers can use the result directly.
 * The int getters return 0 and the Date getters return null when nothing was set.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Ventacallcenter implements GenericModel{

	private int idfolio;
	private String foliopreventa;
	private int idejecutivo;
	/**
	 * tiposervicio, condicionpago, metodopago and tiposeguro are plain int codes with no range
	 * check, and 0 is what an unset code reads as.
	 */
	private int tiposervicio;
	private String cla_talon;
	private int idcliente;
	private Date fechamod;
	private Date horamod;
        private String foliocotizacion;
	private int idoficina;
        private int condicionpago;        
        private int metodopago;
        private int tiposeguro;

	public Ventacallcenter(){}

	/**
	 * Runs the empty constructor, then sets only idfolio; every other field keeps its default
	 * until its setter runs.
	 */
	public Ventacallcenter(int idfolio){
		this();
		this.idfolio = idfolio;
	}

	public void setIdfolio( int idfolio ){
		this.idfolio = idfolio;
	}

	public void setFoliopreventa( String foliopreventa ){
		this.foliopreventa = foliopreventa;
	}
        
        public void setIdejecutivo( int idejecutivo ){
		this.idejecutivo = idejecutivo;
	}

	public void setTiposervicio( int tiposervicio ){
		this.tiposervicio = tiposervicio;
	}

	public void setCla_talon( String cla_talon ){
		this.cla_talon = cla_talon;
	}
        
        public void setIdcliente( int idcliente ){
		this.idcliente = idcliente;
	}
        
	/**
	 * Stores the given Date object itself, so a later mutation by the caller changes what
	 * getFechamod returns.
	 */
	public void setFechamod( Date fechamod ){
		this.fechamod = fechamod;
	}
        
	public void setHoramod( Date horamod ){
		this.horamod = horamod;
	}
        
	public void setFoliocotizacion ( String foliocotizacion ){
		this.foliocotizacion = foliocotizacion;
	}
        
        public void setIdoficina( int idoficina ){
		this.idoficina = idoficina;
	}
      
	public void setCondicionpago( int condicionpago ){
		this.condicionpago = condicionpago;
	}
        
        public void setMetodopago( int metodopago ){
		this.metodopago = metodopago;
	}
   
	public void setTiposeguro ( int tiposeguro ){
		this.tiposeguro = tiposeguro;
	}

	public int getIdfolio(){
		return this.idfolio;
	}

	/**
	 * Maps null to an empty string, so an unset foliopreventa and one set to an empty string
	 * cannot be told apart.
	 */
	public String getFoliopreventa(){
		if ( this.foliopreventa == null )
			return "";
		return this.foliopreventa;
	}

	public int getIdejecutivo(){
		return this.idejecutivo;
	}
        
	public int getTiposervicio(){
		return this.tiposervicio;
	}
        
        public String getCla_talon(){
		if ( this.cla_talon == null )
			return "";
		return this.cla_talon;
	}
        
	public int getIdcliente(){
		return this.idcliente;
	}
        
	public Date getFechamod(){
		return this.fechamod;
	}

	public Date getHoramod(){
		return this.horamod;
	}
        
        public String getFoliocotizacion(){
		if ( this.foliocotizacion == null )
			return "";
		return this.foliocotizacion;
	}

        public int getIdoficina(){
		return this.idoficina;
	}
        
        public int getCondicionpago(){
		return this.condicionpago;
	}
        
        public int getMetodopago(){
		return this.metodopago;
	}
        
        public int getTiposeguro(){
		return this.tiposeguro;
	}

}
