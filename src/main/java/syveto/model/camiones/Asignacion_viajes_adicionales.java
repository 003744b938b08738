/*
 * Holds one additional trip assignment for a unit as plain mutable fields, each written by its
 * setter and read back by its getter with no checks, conversions or derived values. A record built
 * with the empty constructor has every int and double at 0 and every String and Date at null; the
 * three-argument constructor fills only idadicional, idoficina and fecha. The String getters
 * return "" in place of null, so callers reading idoficina, destino, horasalida, ultimaasignacion
 * or opcion_viaje never see null, while getFecha can still return null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase de viajes adicionales para las asignaciones de las unidades.
 * 
 */
 
public class Asignacion_viajes_adicionales implements GenericModel{

	//atributos
	private int idadicional;
	private String idoficina;
	private String destino;
	private String horasalida;
	private int idunidad;
	private int idtipounidad;
	private int turno;
	private String ultimaasignacion;
	private int diassinliq;
	private String opcion_viaje;
	private double fletemovido;
	private double fleteoptimo;
	/**
	 * Stored exactly as given; no method here computes it from fletemovido, fleteoptimo or
	 * fleteminimo, so changing those fields leaves diferencia unchanged.
	 */
	private double diferencia;
	private double fleteminimo;
	private int asignador;
	private int recoleccion;
	private int asignadorrecoleccion;
	private int tipo_circuito;
	private Date fecha;

	public Asignacion_viajes_adicionales(){
	}

	public Asignacion_viajes_adicionales(int idadicional, String idoficina, Date fecha){
		// The empty constructor sets nothing, so every field not passed here keeps its default: 0
		// for numbers, null for destino, horasalida and the other objects.
		this();
		this.idadicional=idadicional;
		this.idoficina=idoficina;
		this.fecha=fecha;
	}

	//métodos set
	public void setIdadicional(int idadicional){
		this.idadicional=idadicional;
	}

	public void setIdoficina(String idoficina){
		this.idoficina=idoficina;
	}

	public void setDestino(String destino){
		this.destino=destino;
	}

	public void setHorasalida(String horasalida){
		this.horasalida=horasalida;
	}

	public void setIdunidad(int idunidad){
		this.idunidad=idunidad;
	}

	public void setIdtipounidad(int idtipounidad){
		this.idtipounidad=idtipounidad;
	}

	public void setTurno(int turno){
		this.turno=turno;
	}

	public void setUltimaasignacion(String ultimaasignacion){
		this.ultimaasignacion=ultimaasignacion;
	}

	public void setDiassinliq(int diassinliq){
		this.diassinliq=diassinliq;
	}

	public void setOpcion_viaje(String opcion_viaje){
		this.opcion_viaje=opcion_viaje;
	}

	public void setFletemovido(double fletemovido){
		this.fletemovido=fletemovido;
	}

	public void setFleteoptimo(double fleteoptimo){
		this.fleteoptimo=fleteoptimo;
	}

	public void setDiferencia(double diferencia){
		this.diferencia=diferencia;
	}

	public void setFleteminimo(double fleteminimo){
		this.fleteminimo=fleteminimo;
	}

	public void setAsignador(int asignador){
		this.asignador=asignador;
	}

	public void setRecoleccion(int recoleccion){
		this.recoleccion=recoleccion;
	}

	public void setAsignadorrecoleccion(int asignadorrecoleccion){
		this.asignadorrecoleccion=asignadorrecoleccion;
	}

	public void setTipo_circuito(int tipo_circuito){
		this.tipo_circuito=tipo_circuito;
	}

	/**
	 * Keeps the caller's Date object itself, and getFecha hands back that same object, so changing
	 * it afterwards also changes this record.
	 */
	public void setFecha(Date fecha){
		this.fecha=fecha;
	}

	//métodos get
	public int getIdadicional(){
		return idadicional;
	}

	public String getIdoficina(){
		// Turns an unset or null office into "", e.g. a record from new
		// Asignacion_viajes_adicionales() yields "" here but null from getFecha.
		if(idoficina==null)
			return "";
		return idoficina;
	}

	public String getDestino(){
		if(destino==null)
			return "";
		return destino;
	}

	public String getHorasalida(){
		if(horasalida==null)
			return "";
		return horasalida;
	}

	public int getIdunidad(){
		return idunidad;
	}

	public int getIdtipounidad(){
		return idtipounidad;
	}

	public int getTurno(){
		return turno;
	}

	public String getUltimaasignacion(){
		if(ultimaasignacion==null)
			return "";
		return ultimaasignacion;
	}

	public int getDiassinliq(){
		return diassinliq;
	}

	public String getOpcion_viaje(){
		if(opcion_viaje==null)
			return "";
		return opcion_viaje;
	}

	public double getFletemovido(){
		return fletemovido;
	}

	public double getFleteoptimo(){
		return fleteoptimo;
	}

	public double getDiferencia(){
		return diferencia;
	}

	public double getFleteminimo(){
		return fleteminimo;
	}

	public int getAsignador(){
		return asignador;
	}

	public int getRecoleccion(){
		return recoleccion;
	}

	public int getAsignadorrecoleccion(){
		return asignadorrecoleccion;
	}

	public int getTipo_circuito(){
		return tipo_circuito;
	}

	public Date getFecha(){
		return fecha;
	}
}
