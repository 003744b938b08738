/*
 * Holds one publicidad record: an id, three int settings, three texts and the last-change stamp,
 * each behind a setter and getter pair. All three String getters, for encabezado, descripcion and
 * ruta_imagen, return an empty string when the field is null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Publicidad implements GenericModel 
{
	/**
	 * fondo_inicio and ubicacion are kept as raw ints with no range enforced, so any value the
	 * setters receive is reported back unchanged.
	 */
	private int idpublicidad, estatus, fondo_inicio, ubicacion, idpersonal;
	private String encabezado, descripcion, ruta_imagen;
	private Date fechamod, horamod;	
	
	public Publicidad(){}
	
	public Publicidad(int idpublicidad)
	{
		this();
		this.idpublicidad = idpublicidad;
	}
	
	public void setIdpublicidad(int value)
	{
		idpublicidad = value;
	}
	
	public void setEncabezado(String value)
	{
		encabezado = value;
	}
	
	public void setDescripcion(String value)
	{
		descripcion = value;
	}
	
	public void setEstatus(int value)
	{
		estatus = value;
	}
	
	public void setFondo_inicio(int value)
	{
		fondo_inicio = value;
	}
	
	public void setRuta_imagen(String value)
	{
		ruta_imagen = value;
	}

	public void setUbicacion(int value)
	{
		ubicacion = value;
	}
	
	public void setIdpersonal(int value)
	{
		idpersonal = value;
	}
	
	public void setFechamod(Date value)
	{
		fechamod = value;
	}
	
	public void setHoramod(Date value)
	{
		horamod = value;
	}

	public int getIdpublicidad()
	{
		return idpublicidad;
	}
	
	public String getEncabezado()
	{
		if (encabezado == null) {
				return "";
		}
		else {
			  return encabezado;
		}
	}
	
	public String getDescripcion()
	{
		if (descripcion == null) {
				return "";
		}
		else {
			  return descripcion;
		}
	}
	
	public int getEstatus()
	{
		return estatus;
	}
	
	public int getFondo_inicio()
	{
		return fondo_inicio;
	}
	
	/**
	 * An empty string here can mean the path was never set, since null is turned into empty.
	 */
	public String getRuta_imagen()
	{
		if (ruta_imagen == null) {
				return "";
		}
		else {
			  return ruta_imagen;
		}
	}

	public int getUbicacion()
	{
		return ubicacion;
	}
	
	public int getIdpersonal()
	{
		return idpersonal;
	}
	
	public Date getFechamod()
	{
		return fechamod;
	}
	
	public Date getHoramod()
	{
		return horamod;
	}
	
}
