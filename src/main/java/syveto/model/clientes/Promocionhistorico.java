/*
 * Holds one promotion history row in mutable fields, reached only through unchecked setters and
 * plain getters. Unlike the agreement variants, it carries a nombre and a date range in
 * fechainicio and fechafin. Both String getters, for contiene and nombre, return an empty string
 * instead of null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Promocionhistorico implements GenericModel 
{
	/**
	 * tiporecorrido and esquimico are plain int codes; the class gives no meaning to their values
	 * and defaults them to 0.
	 */
	private int idpromocionhistorico, idpromocion, idempaque, idcategoria,tipopromocion,
				minimopiezas, maximopiezas, idpersonal,estatus,tiporecorrido, esquimico;
	private String contiene, nombre;
	private double minimopeso, maximopeso;
	/**
	 * fechainicio and fechafin are stored as given; nothing checks that the start comes before the
	 * end, and both read null until set.
	 */
	private Date fechainicio, fechafin, fechamod, horamod;	
	
	public Promocionhistorico(){}
	
	/**
	 * Only the history id is set; idpromocion and the rest remain 0 or null.
	 */
	public Promocionhistorico(int idpromocionhistorico)
	{
		this();
		this.idpromocionhistorico = idpromocionhistorico;
	}
	
	public void setIdpromocionhistorico(int value)
	{
		idpromocionhistorico = value;
	}
	
	public void setIdpromocion(int value)
	{
		idpromocion = value;
	}
	
	public void setIdempaque(int value)
	{
		idempaque = value;
	}
	
	public void setIdcategoria(int value)
	{
		idcategoria = value;
	}
	
	public void setContiene(String value)
	{
		contiene = value;
	}
	
	public void setFechainicio(Date value)
	{
		fechainicio = value;
	}
	
	public void setFechafin(Date value)
	{
		fechafin = value;
	}
	
	public void setTipopromocion(int value)
	{
		tipopromocion = value;
	}
	
	public void setMinimopiezas(int value)
	{
		minimopiezas = value;
	}
	
	public void setMaximopiezas(int value)
	{
		maximopiezas = value;
	}
	
	public void setMinimopeso(double value)
	{
		minimopeso = value;
	}
	
	/**
	 * maximopeso is a double stored with no comparison to minimopeso, so a range such as 10.0 to
	 * 5.0 is accepted as it is.
	 */
	public void setMaximopeso(double value)
	{
		maximopeso = value;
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
	
	public void setEstatus(int value)
	{
		estatus = value;
	}
	
	public void setNombre(String value)
	{
		nombre = value;
	}
	
	public void setTiporecorrido(int value)
	{
		tiporecorrido = value;
	}
	
	public void setEsquimico(int value)
	{
		esquimico = value;
	}
	
	public int getIdpromocionhistorico()
	{
		return idpromocionhistorico;	
	}

	public int getIdpromocion()
	{
		return idpromocion;	
	}
	
	public int getIdempaque()
	{
		return idempaque;
	}
	
	public int getIdcategoria()
	{
		return idcategoria;
	}
	
	public String getContiene()
	{
		if (contiene == null) {
				return "";
		}
		else {
			  return contiene;
		}
	}
	
	public Date getFechainicio()
	{
		return fechainicio;
	}
	
	/**
	 * Returns the stored Date itself, so a null here means no end date was ever set.
	 */
	public Date getFechafin()
	{
		return fechafin;
	}
	
	public int getTipopromocion()
	{
		return tipopromocion;
	}
	
	public int getMinimopiezas()
	{
		return minimopiezas;
	}
	
	public int getMaximopiezas()
	{
		return maximopiezas;
	}
	
	public double getMinimopeso()
	{
		return minimopeso;
	}
	
	public double getMaximopeso()
	{
		return maximopeso;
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
	
	public int getEstatus()
	{
		return estatus;
	}
	
	/**
	 * nombre falls back to an empty string when null, matching getContiene.
	 */
	public String getNombre()
	{
		if (nombre == null) {
				return "";
		}
		else {
			  return nombre;
		}
	}
	
	public int getTiporecorrido()
	{
		return tiporecorrido;
	}
	
	public int getEsquimico()
	{
		return esquimico;
	}
}
