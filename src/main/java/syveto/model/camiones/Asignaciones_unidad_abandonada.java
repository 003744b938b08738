/*
 * Holds one assignment record for an abandoned unit as plain fields set and read one by one. Apart
 * from id, which the one-argument constructor can fill, every field starts at 0 or null, and only
 * getId_oficina replaces null, returning "" instead.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase de asignaciones de unidades abandonadas.
 * 
 */
 
public class Asignaciones_unidad_abandonada implements GenericModel{

	// atributos
	private int id;
	private int id_unidad;
	private int id_personal_movedor;
	private int estatus;
	private int id_viaje;
	private int id_personal;
	private String id_oficina;
	private Date fecha_mod;

	public Asignaciones_unidad_abandonada(){
	}

	public Asignaciones_unidad_abandonada(int id){
		// Only id is filled; id_unidad, estatus and the other ints stay 0 and id_oficina and
		// fecha_mod stay null until their setters run.
		this();
		this.id=id;
	}

	//métodos set
	public void setId(int id){
		this.id=id;
	}

	public void setId_unidad(int id_unidad){
		this.id_unidad=id_unidad;
	}

	public void setId_personal_movedor(int id_personal_movedor){
		this.id_personal_movedor=id_personal_movedor;
	}

	public void setEstatus(int estatus){
		this.estatus=estatus;
	}

	public void setId_viaje(int id_viaje){
		this.id_viaje=id_viaje;
	}

	public void setId_personal(int id_personal){
		this.id_personal=id_personal;
	}

	public void setId_oficina(String id_oficina){
		this.id_oficina=id_oficina;
	}

	public void setFecha_mod(Date fecha_mod){
		this.fecha_mod=fecha_mod;
	}

	// métodos get
	public int getId(){
		return id;
	}

	public int getId_unidad(){
		return id_unidad;
	}

	public int getId_personal_movedor(){
		return id_personal_movedor;
	}

	public int getEstatus(){
		return estatus;
	}

	public int getId_viaje(){
		return id_viaje;
	}

	public int getId_personal(){
		return id_personal;
	}

	public String getId_oficina(){
		// An unset office comes back as "", so a caller can compare or concatenate it without a
		// null check.
		if(id_oficina==null)
			return "";
		return id_oficina;
	}

	public Date getFecha_mod(){
		return fecha_mod;
	}
}
