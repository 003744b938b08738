/*
 * Holds one row of live trip tracking for a unit as a plain bean: values go in through the setters
 * or the one-argument constructor and come back out through the getters, with no other logic.
 * Every String getter turns an unset (null) field into an empty string. The Date getters can still
 * return null, and the numeric getters return 0 when nothing was set. No setter checks or converts
 * its argument, and each Date is stored by reference, so a caller that later changes a Date it
 * passed in also changes this object.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Seguimientoenlinea implements GenericModel {

	private String noeconomico;
	private String circuitoruta;
	private String estatus;
	private String ultimaposicion;
	/**
	 * Date fields are returned exactly as stored, null included, so a caller that formats them
	 * must check for null itself.
	 */
	private Date fechaultimaposicion;
	private Date  arriboprogramado;
	private int diasliquidacion;
	/**
	 * Latitude and longitude default to 0.0, so a row whose position was never set looks the same
	 * here as one at coordinates 0,0.
	 */
	private double latitud;
	private double longitud;
	private String tiempoestimado;
	/**
	 * This is kept as text rather than a number, so any arithmetic on it needs the caller to parse
	 * it first; an unset value reads back as an empty string.
	 */
	private String porcentajeavance;
	private Date fechacita;
	/**
	 * The trip id is a long here, while Seguimientolinea keeps its idviaje as a String; moving a
	 * value between the two needs an explicit parse or toString.
	 */
	private long idviaje;
	private String idoficinaviaje;
    private String observaciones;
	/**
	 * No range is enforced: whatever int the setter receives is returned unchanged, and 0 when it
	 * was never set.
	 */
	private int semaforo;
	private int tiempo_transcurrido;
	private String noeconomico_ant;
	private String actividad;
	
	public Seguimientoenlinea() {
	}

	/**
     * @param noeconomico Numero economico de la unidad.
  	 */
	public Seguimientoenlinea( String noeconomico ) {
		// Runs the empty no-argument constructor first, which assigns nothing, so the defaults
		// above still hold.
		this();
			this.noeconomico=noeconomico;
	   }
		public void setNoeconomico( String noeconomico ) {
	                this.noeconomico=noeconomico;
	        }
		public void setCircuitoruta( String circuitoruta ) {
	                this.circuitoruta=circuitoruta;
	        }
		public void setEstatus( String estatus ) {
	                this.estatus=estatus;
	        }
		public void setUltimaposicion( String ultimaposicion ) {
	                this.ultimaposicion=ultimaposicion;
	        }
		public void setFechaultimaposicion( Date fechaultimaposicion ) {
	                this.fechaultimaposicion=fechaultimaposicion;
	        }
		public void setArriboprogramado( Date arriboprogramado ) {
	                this.arriboprogramado=arriboprogramado;
	        }
		public void setDiasliquidacion( int diasliquidacion ) {
	                this.diasliquidacion=diasliquidacion;
	        }
		public void setLatitud( double latitud ) {
	                this.latitud=latitud;
	        }
		public void setLongitud( double longitud ) {
	                this.longitud=longitud;
	        }
		public void setTiempoestimado( String tiempoestimado ) {
	                this.tiempoestimado=tiempoestimado;
	        }
		public void setPorcentajeavance( String porcentajeavance ) {
	                this.porcentajeavance=porcentajeavance;
	        }
		public void setFechacita( Date fechacita ) {
	                this.fechacita=fechacita;
	        }
		public void setIdviaje( long idviaje ) {
	                this.idviaje=idviaje;
	        }
		public void setIdoficinaviaje( String idoficinaviaje ) {
	                this.idoficinaviaje=idoficinaviaje;
	        }
                public void setObservaciones( String observaciones ) {
	                this.observaciones=observaciones;
	        }
		public void setSemaforo( int semaforo ) {
	                this.semaforo=semaforo;
	        }
		public void setTiempo_transcurrido( int tiempo_transcurrido ) {
	                this.tiempo_transcurrido=tiempo_transcurrido;
	        }
		public void setNoeconomico_ant( String noeconomico_ant ) {
	                this.noeconomico_ant=noeconomico_ant;
	        }
		public void setActividad( String actividad ) {
	                this.actividad=actividad;
	        }
		
		public String getNoeconomico() {
	                // Null becomes an empty string here and in every other String getter, so
	                // callers can concatenate or compare the results without null checks; a field
	                // never set and one set to "" return the same value.
	                if ( noeconomico == null ) return "";
	                return noeconomico;
	        }
		public String getCircuitoruta() {
	                if ( circuitoruta == null ) return "";
	                return circuitoruta;
	        }
		public String getEstatus() {
	                if ( estatus == null ) return "";
	                return estatus;
	        }
		public String getUltimaposicion() {
	                if ( ultimaposicion == null ) return "";
	                return ultimaposicion;
	        }
		/**
		 * Unlike the String getters, this returns null when the field is unset.
		 */
		public Date getFechaultimaposicion() {
	                
	                return fechaultimaposicion;
	        }
		public Date getArriboprogramado() {
	                return arriboprogramado;
	        }
		public int getDiasliquidacion() {
	                return diasliquidacion;
	        }
		public double getLatitud() {
	                return latitud;
	        }
		public double getLongitud() {
	                return longitud;
	        }
		public String getTiempoestimado() {
	                if ( tiempoestimado == null ) return "";
	                return tiempoestimado;
	        }
		public String getPorcentajeavance() {
	                if ( porcentajeavance == null ) return "";
	                return porcentajeavance;
	        }
		public Date getFechacita() {
	                return fechacita;
	        }
		public long getIdviaje() {
	                return idviaje;
	        }
		public String getIdoficinaviaje() {
	                if ( idoficinaviaje == null ) return "";
	                return idoficinaviaje;
	        }
		public String getObservaciones() {
	                if ( observaciones == null ) return "";
	                return observaciones;
	        }
		public int getSemaforo() {
	                return semaforo;
	        }
		public int getTiempo_transcurrido() {
	                return tiempo_transcurrido;
	        }
		public String getNoeconomico_ant() {
	                if ( noeconomico_ant == null ) return "";
	                return noeconomico_ant;
	        }
		public String getActividad() {
	                if ( actividad == null ) return "";
	                return actividad;
	        }
}
