/*
 * Holds one promotion-agreement row in plain mutable fields, with setters that store values
 * unchecked and getters that return them. It carries the same promotion fields as the historical
 * variant but has no idpromocionmov. It adds idpersonalmod, fecha and hora beside idpersonal,
 * fechamod and horamod. The two String getters map null to an empty string, while the other
 * getters return the raw field, so the Date getters may return null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Promocionesconveniotemp_tyc implements GenericModel 
{
	/**
	 * idpersonal and idpersonalmod are separate fields, and setting one never touches the other;
	 * only idpersonalmod is filled by the four-argument constructor.
	 */
	private int idconvenio, versionconv, idpromocion, idcategoria, idempaque,
				tipopromocionconv, minimopiezas, maximopiezas, idtipounidad, estatus, idpersonal, tiporecorrido,
				esquimico, aplicaempaques, idpromocionreemplazo, idpersonalmod;
	private String contiene, observaciones;
	private double minimopeso, maximopeso;
	/**
	 * The four Date fields sit side by side with no link between them; fecha and hora are not
	 * filled by any constructor and stay null until their setters run.
	 */
	private Date fechamod, horamod, fecha, hora;	
	
	public Promocionesconveniotemp_tyc(){}

	/**
	 * Fills only the four fields given; idcategoria, idempaque, the ranges, the strings and the
	 * dates keep their defaults, so getContiene and getObservaciones read as empty strings right
	 * after this call.
	 */
	public Promocionesconveniotemp_tyc(int idconvenio, int versionconv, int idpromocion,int idpersonalmod)
	{
		this();
		this.idconvenio = idconvenio;
		this.versionconv = versionconv;
		this.idpromocion = idpromocion;
		this.idpersonalmod = idpersonalmod;
	}
	
	public void setIdconvenio(int value)
	{
		idconvenio = value;
	}
	
	public void setVersionconv(int value)
	{
		versionconv = value;
	}
	
	public void setIdpromocion(int value)
	{
		idpromocion = value;
	}
	
	public void setIdcategoria(int value)
	{
		idcategoria = value;
	}
		
	public void setIdempaque(int value)
	{
		idempaque = value;
	}
	
	public void setContiene(String value)	
	{
		contiene = value;
	}
	
	public void setTipopromocionconv(int value)
	{
		tipopromocionconv = value;
	}
	
	public void setMinimopiezas(int value)
	{
		minimopiezas = value;
	}
	
	/**
	 * maximopiezas is stored without being compared to minimopiezas, so any range check has to
	 * happen in the code that sets them.
	 */
	public void setMaximopiezas(int value)
	{
		maximopiezas = value;
	}
	
	public void setMinimopeso(double value)
	{
		minimopeso = value;
	}
	
	public void setMaximopeso(double value)
	{
		maximopeso = value;
	}
	
	public void setIdtipounidad(int value)
	{
		idtipounidad = value;
	}
	
	public void setEstatus(int value)
	{
		estatus = value;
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
	
	public void setTiporecorrido(int value)
	{
		tiporecorrido =  value;
	}
	
	public void setEsquimico(int value)
	{
		esquimico = value;	
	}
	
	public void setAplicaempaques(int value)
	{
		aplicaempaques =  value;
	}
	
	public void setIdpromocionreemplazo(int value)
	{
		idpromocionreemplazo =  value;
	}
	
	public void setObservaciones(String value)
	{
		observaciones =  value;
	}
	
	public void setIdpersonalmod(int value)
	{
		idpersonalmod =  value;
	}
	
	public void setFecha(Date value)
	{
		fecha =  value;
	}
	
	public void setHora(Date value)
	{
		hora =  value;
	}
	
	public int getIdconvenio()
	{
		return idconvenio;
	}
	
	public int getVersionconv()
	{
		return versionconv;
	}
	
	public int getIdpromocion()
	{
		return idpromocion;
	}
	
	public int getIdcategoria()
	{
		return idcategoria;
	}
		
	public int getIdempaque()
	{
		return idempaque;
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
	
	public int getTipopromocionconv()
	{
		return tipopromocionconv;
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
	
	public int getIdtipounidad()
	{
		return idtipounidad;
	}
	
	public int getEstatus()
	{
		return estatus;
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
	
	public int getTiporecorrido()
	{
		return tiporecorrido;
	}
	
	public int getEsquimico()
	{
		return esquimico;
	}
	
	public int getAplicaempaques()
	{
		return aplicaempaques;	
	}

	public int getIdpromocionreemplazo()
	{
		return idpromocionreemplazo;	
	}	

	/**
	 * A stored null comes back as an empty string, so code that copies this value elsewhere turns
	 * null into empty text.
	 */
	public String getObservaciones()
	{
		if (observaciones == null) {
				return "";
			}
		else {
			  return observaciones;
			}
	}
	
	public int getIdpersonalmod()
	{
		return idpersonalmod;
	}
	
	public Date getFecha()
	{
		return fecha;
	}
	
	public Date getHora()
	{
		return hora;
	}
}
