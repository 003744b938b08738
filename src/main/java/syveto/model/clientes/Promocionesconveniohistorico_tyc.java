/*
 * Holds one row of promotion-agreement data in plain mutable fields, each with a setter that
 * stores its argument unchecked and a getter that returns it. Only the two String getters change
 * what they hand back, turning a null field into an empty string. Int and double fields read 0
 * until set, and Date fields read null. Nothing here ties the fields to each other, so callers
 * must keep any order between the minimum and maximum values.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Promocionesconveniohistorico_tyc implements GenericModel
{
	/**
	 * Every int field starts at 0, so an object built with the no-argument constructor reports 0
	 * ids until the setters run, and an unset id cannot be told apart from a real 0.
	 */
	private int idpromocionmov, idconvenio, versionconv, idpromocion, idcategoria, idempaque,
				tipopromocionconv, minimopiezas, maximopiezas, idtipounidad, estatus, idpersonal, tiporecorrido,
				esquimico, aplicaempaques, idpromocionreemplazo;
	private String contiene, observaciones;
	private double minimopeso, maximopeso;
	/**
	 * The two dates are held separately and returned as the same objects the setters received, so
	 * a caller that changes a returned Date changes this object's state.
	 */
	private Date fechamod, horamod;	
	
	public Promocionesconveniohistorico_tyc(){}

	/**
	 * Sets only idpromocionmov; every other field keeps its default of 0 or null.
	 */
	public Promocionesconveniohistorico_tyc(int idpromocionmov)
	{
		this();
		this.idpromocionmov = idpromocionmov;
	}
	
	public void setIdpromocionmov(int value)
	{
		idpromocionmov = value;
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
	
	public void setMaximopiezas(int value)
	{
		maximopiezas = value;
	}
	
	public void setMinimopeso(double value)
	{
		minimopeso = value;
	}
	
	/**
	 * No check against minimopeso is made, so maximopeso may be set below it; the same holds for
	 * the piece counts.
	 */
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
	
	
	public int getIdpromocionmov()
	{
		return idpromocionmov;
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
	
	/**
	 * Because null reads back as an empty string, callers cannot tell whether contiene was never
	 * set or was set to empty.
	 */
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

	public String getObservaciones()
	{
		if (observaciones == null) {
				return "";
			}
		else {
			  return observaciones;
			}
	}
}
