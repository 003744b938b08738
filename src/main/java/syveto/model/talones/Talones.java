/*
 * Carries the columns of one record as fields and can load a related TrMA on demand. getObjTrMA
 * asks the InjectorContainer for a TrMADao, points it at this record's tabla value and looks up
 * the TrMA keyed by this record's cla_talon, caching the result in objTrMA. setObjTrMA lets a
 * caller supply that object directly, and later calls without the reload flag return it instead of
 * querying.
 */
package syveto.model.talones;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.talones.TrMADao;

/**
 * 
 * Modelo para la tabla TALONES
 * 
 */

public class Talones implements GenericModel {
	
	private String cla_talon;
	private String idoficina;
	private String tabla;
	private int status;
	private String remision;
	private String serie;
	private double maniobras;
	private int relacion;
	private String tablarel;
	private String dirxml;
	private int enviacorreo;
	private int seenviocorreo;
	private int noaprobacion;
	private String anioaprobacion;
	private String nocertificado;
	private String idoficinaorigen;
	/**
	 * Cached related record; null means not loaded yet or the lookup returned null, and in both
	 * cases the next getObjTrMA call runs the query again.
	 */
	private TrMA objTrMA;
	
	public Talones()
	{}
	
	/**
	 * Sets only the key and serie; the int fields stay 0, maniobras 0.0 and objTrMA null.
	 */
	public Talones(String cla_talon, String serie)
	{
		this();
		this.cla_talon = cla_talon;
		this.serie = serie;
	}
	
	public void setCla_talon(String cla_talon) 
	{
		this.cla_talon = cla_talon;
	}
	public void setIdoficina(String idoficina) 
	{
		this.idoficina = idoficina;
	}
	public void setTabla(String tabla) 
	{
		this.tabla = tabla;
	}
	public void setStatus(int status) 
	{
		this.status = status;
	}
	public void setRemision(String remision) 
	{
		this.remision = remision;
	}
	public void setSerie(String serie) 
	{
		this.serie = serie;
	}
	public void setManiobras(double maniobras) 
	{
		this.maniobras = maniobras;
	}
	public void setRelacion(int relacion) 
	{
		this.relacion = relacion;
	}
	public void setTablarel(String tablarel) 
	{
		this.tablarel = tablarel;
	}
	public void setDirxml(String dirxml) 
	{
		this.dirxml = dirxml;
	}
	public void setEnviacorreo(int enviacorreo) 
	{
		this.enviacorreo = enviacorreo;
	}
	public void setSeenviocorreo(int seenviocorreo) 
	{
		this.seenviocorreo = seenviocorreo;
	}
	public void setNoaprobacion(int noaprobacion) 
	{
		this.noaprobacion = noaprobacion;
	}
	public void setAnioaprobacion(String anioaprobacion) 
	{
		this.anioaprobacion = anioaprobacion;
	}
	public void setNocertificado(String nocertificado) 
	{
		this.nocertificado = nocertificado;
	}
	public void setIdoficinaorigen(String idoficinaorigen) 
	{
		this.idoficinaorigen = idoficinaorigen;
	}
	
	
	public String getCla_talon() 
	{
		if( cla_talon == null )
			return "";
		return cla_talon;
	}
	public String getIdoficina() 
	{
		if( idoficina == null )
			return "";
		return idoficina;
	}
	public String getTabla() 
	{
		if( tabla == null )
			return "";
		return tabla;
	}
	public int getStatus() 
	{
		return status;
	}
	public String getRemision() 
	{
		if( remision == null )
			return "";
		return remision;
	}
	public String getSerie() 
	{
		if( serie == null )
			return "";
		return serie;
	}
	public double getManiobras() 
	{
		return maniobras;
	}
	public int getRelacion() 
	{
		return relacion;
	}
	public String getTablarel() 
	{
		if( tablarel == null )
			return "";
		return tablarel;
	}
	public String getDirxml() 
	{
		if( dirxml == null )
			return "";
		return dirxml;
	}
	public int getEnviacorreo() 
	{
		return enviacorreo;
	}
	public int getSeenviocorreo() 
	{
		return seenviocorreo;
	}
	public int getNoaprobacion() 
	{
		return noaprobacion;
	}
	public String getAnioaprobacion() 
	{
		if( anioaprobacion == null )
			return "";
		return anioaprobacion;
	}
	public String getNocertificado() 
	{
		if( nocertificado == null )
			return "";
		return nocertificado;
	}
	public String getIdoficinaorigen() 
	{
		if( idoficinaorigen == null )
			return "";
		return idoficinaorigen;
	}
	
	/**
	 * Replaces the cache without any query; passing null makes the next getObjTrMA load from the
	 * DAO.
	 */
	public void setObjTrMA( TrMA o )
	{
		this.objTrMA = o;
	}
	public TrMA getObjTrMA( boolean recargar )
	{
		// Loads when nothing is cached or when recargar is true, so getObjTrMA(true) after
		// changing tabla or cla_talon fetches from the new table and key.
		if( this.objTrMA == null || recargar )
		{
			TrMADao dao = InjectorContainer.getInject().getInstance(TrMADao.class);
			// The table must be set on the DAO before find so the lookup uses this record's tabla;
			// a null tabla reaches the DAO as "" because getTabla converts it.
			dao.setTabla( this.getTabla() );
			this.objTrMA = dao.find( new TrMA( this.getCla_talon() ) );
		}
		return this.objTrMA;
	}
	/**
	 * Shorthand for getObjTrMA(false), which reuses the cached object when one exists.
	 */
	public TrMA getObjTrMA()
	{
		return this.getObjTrMA( false );
	}
}
