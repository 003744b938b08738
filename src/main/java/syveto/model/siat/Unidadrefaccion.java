/*
 * Holds one record as ten private numeric fields, nine int and one double, with setters and
 * getters that pass values through unchanged. It has no String or Date fields, so it does no null
 * handling and imports nothing beyond GenericModel.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Unidadrefaccion implements GenericModel {
    private int unidad;
	private int idtipounidad;
	private int idrefaccion;
	private int idposicion;
	private int idtiporendimiento;
	private int idproveedor;
	private int idlote;
	private double valor;
	private int eje;
	private int idllanta;

    public Unidadrefaccion() {
    }
	
	/**
	 * Takes seven int values in the order unidad, idtipounidad, idrefaccion, idposicion,
	 * idtiporendimiento, eje, idllanta. Because every parameter is an int, swapped arguments still
	 * compile, for example passing eje before idposicion. Idproveedor, idlote and valor stay 0 or
	 * 0.0 until set.
	 */
	public Unidadrefaccion(int unidad, int idtipounidad, int idrefaccion, int idposicion, int idtiporendimiento, int eje, int idllanta){
		this();
		this.unidad = unidad;
		this.idtipounidad = idtipounidad;
		this.idrefaccion = idrefaccion;
		this.idposicion = idposicion;
		this.idtiporendimiento = idtiporendimiento;
		this.eje = eje;
		this.idllanta = idllanta;
	}
	
	public void setUnidad(int unidad){
	   this.unidad = unidad;
	}

	public void setIdtipounidad(int idtipounidad){
	   this.idtipounidad = idtipounidad;
	}

	public void setIdrefaccion(int idrefaccion){
	   this.idrefaccion = idrefaccion;
	}

	public void setIdposicion(int idposicion){
	   this.idposicion = idposicion;
	}

	public void setIdtiporendimiento(int idtiporendimiento){
	   this.idtiporendimiento = idtiporendimiento;
	}

	public void setIdproveedor(int idproveedor){
	   this.idproveedor = idproveedor;
	}

	public void setIdlote(int idlote){
	   this.idlote = idlote;
	}

	public void setValor(double valor){
	   this.valor = valor;
	}

	public void setEje(int eje){
	   this.eje = eje;
	}

	public void setIdllanta(int idllanta){
	   this.idllanta = idllanta;
	}

	public int getUnidad(){
		return this.unidad;
	}

	public int getIdtipounidad(){
		return this.idtipounidad;
	}

	public int getIdrefaccion(){
		return this.idrefaccion;
	}

	public int getIdposicion(){
		return this.idposicion;
	}

	public int getIdtiporendimiento(){
		return this.idtiporendimiento;
	}

	public int getIdproveedor(){
		return this.idproveedor;
	}

	public int getIdlote(){
		return this.idlote;
	}

	public double getValor(){
		return this.valor;
	}

	public int getEje(){
		return this.eje;
	}

	public int getIdllanta(){
		return this.idllanta;
	}

} // :~ END Unidadrefaccion
