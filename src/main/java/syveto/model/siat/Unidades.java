/*
 * Holds one record in seventeen private fields reached through setters and getters. The four
 * String fields (modelo, serie, placas and serie_motor) read back as an empty string when unset.
 * The Date fields fechacompra, fecha and hora read back as null, so callers must null-check the
 * dates but not these strings.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades implements GenericModel {
    private int idunidad;
	private int noeconomico;
	private int idtipounidad;
	private int socio;
	private String modelo;
	private int idmarca;
	private String serie;
	private String placas;
	private String serie_motor;
	private Date fechacompra;
	private double kmts;
	private int idoperador;
	private int estatus;
	private int idpersonal;
	private Date fecha;
	private Date hora;
	private int idclase;

    public Unidades() {
    }
	
	/**
	 * Takes idunidad and idtipounidad together. Every other field, including kmts at 0.0 and
	 * idclase at 0, keeps its default until set.
	 */
	public Unidades(int idunidad, int idtipounidad){
		this();
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
	}
	
	public void setIdunidad(int idunidad){
	   this.idunidad = idunidad;
	}

	public void setNoeconomico(int noeconomico){
	   this.noeconomico = noeconomico;
	}

	public void setIdtipounidad(int idtipounidad){
	   this.idtipounidad = idtipounidad;
	}

	public void setSocio(int socio){
	   this.socio = socio;
	}

	public void setModelo(String modelo){
	   this.modelo = modelo;
	}

	public void setIdmarca(int idmarca){
	   this.idmarca = idmarca;
	}

	public void setSerie(String serie){
	   this.serie = serie;
	}

	public void setPlacas(String placas){
	   this.placas = placas;
	}

	public void setSerie_motor(String serie_motor){
	   this.serie_motor = serie_motor;
	}

	public void setFechacompra(Date fechacompra){
	   this.fechacompra = fechacompra;
	}

	public void setKmts(double kmts){
	   this.kmts = kmts;
	}

	public void setIdoperador(int idoperador){
	   this.idoperador = idoperador;
	}

	public void setEstatus(int estatus){
	   this.estatus = estatus;
	}

	public void setIdpersonal(int idpersonal){
	   this.idpersonal = idpersonal;
	}

	public void setFecha(Date fecha){
	   this.fecha = fecha;
	}

	public void setHora(Date hora){
	   this.hora = hora;
	}

	public void setIdclase(int idclase){
	   this.idclase = idclase;
	}

	public int getIdunidad(){
		return this.idunidad;
	}

	public int getNoeconomico(){
		return this.noeconomico;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getSocio(){
		return this.socio;
	}

	/**
	 * A null modelo becomes an empty string here, so setModelo(null) followed by getModelo() gives
	 * the same result as setModelo(""). GetSerie, getPlacas and getSerie_motor below follow the
	 * same rule.
	 */
	public String getModelo(){
		if(this.modelo == null){
			return "";
		}else{
			return this.modelo;
		}
	}

	public int getIdmarca(){
		return this.idmarca;
	}

	public String getSerie(){
		if(this.serie == null){
			return "";
		}else{
			return this.serie;
		}
	}

	public String getPlacas(){
		if(this.placas == null){
			return "";
		}else{
			return this.placas;
		}
	}

	public String getSerie_motor(){
		if(this.serie_motor == null){
			return "";
		}else{
			return this.serie_motor;
		}
	}

	/**
	 * Returns the stored Date itself, so a caller that edits it also changes fechacompra on this
	 * object.
	 */
	public Date getFechacompra(){
		return this.fechacompra;
	}

	/**
	 * Kmts is a double stored without rounding or bounds and returned exactly as last set.
	 */
	public double getKmts(){
		return this.kmts;
	}

	public int getIdoperador(){
		return this.idoperador;
	}

	public int getEstatus(){
		return this.estatus;
	}

	public int getIdpersonal(){
		return this.idpersonal;
	}

	public Date getFecha(){
		return this.fecha;
	}

	public Date getHora(){
		return this.hora;
	}

	public int getIdclase(){
		return this.idclase;
	}

} // :~ END Unidades
