/*
 * A mutable record of eight fields: a long id, a text key, an int id, two double amounts, a text
 * value and two Date values. The five-argument constructor fills five of them and leaves both
 * amounts at 0.0 and descripcion null. Setters complete the record, and getters read it back in
 * any order with no validation between them.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase Model para la tabla presupuestoprovhistorico
*/
public class Presupuestoprovhistorico implements GenericModel{
	private long idpresupuesto;
	private String iddepto;
	private int idproveedor;
	private double importepesos;
	private double importedolar;
	private String descripcion;
	private Date fecha;
	private Date hora;

	public Presupuestoprovhistorico(){}

	/**
	 * this() runs the empty constructor, which sets nothing. For example, new
	 * Presupuestoprovhistorico(5, "A1", 7, d, h) reads 0.0 for both amounts and "" from
	 * getDescripcion() until the setters are called.
	 */
	public Presupuestoprovhistorico(long idpresupuesto, String iddepto, int idproveedor, Date fecha, Date hora){
		this();
		this.idpresupuesto=idpresupuesto;
		this.iddepto=iddepto;
		this.idproveedor=idproveedor;
		this.fecha=fecha;
		this.hora=hora;
	}

	public void setIdpresupuesto(long idpresupuesto){
		this.idpresupuesto=idpresupuesto;
	}

	public void setIddepto(String iddepto){
		this.iddepto=iddepto;
	}

	public void setIdproveedor(int idproveedor){
		this.idproveedor=idproveedor;
	}

	public void setImportepesos(double importepesos){
		this.importepesos=importepesos;
	}

	public void setImportedolar(double importedolar){
		this.importedolar=importedolar;
	}

	public void setDescripcion(String descripcion){
		this.descripcion=descripcion;
	}

	public void setFecha(Date fecha){
		this.fecha=fecha;
	}

	public void setHora(Date hora){
		this.hora=hora;
	}

	public long getIdpresupuesto(){
		return idpresupuesto;
	}

	public String getIddepto(){
		// Returns "" instead of null, so a stored "" and an unset value read the same.
		if (iddepto == null)
			return "";
		return iddepto;
	}

	public int getIdproveedor(){
		return idproveedor;
	}

	public double getImportepesos(){
		return importepesos;
	}

	public double getImportedolar(){
		return importedolar;
	}

	public String getDescripcion(){
		if (descripcion == null)
			return "";
		return descripcion;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it alters this record.
	 */
	public Date getFecha(){
		return fecha;
	}

	public Date getHora(){
		return hora;
	}
}
