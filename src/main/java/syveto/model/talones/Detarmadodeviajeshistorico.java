/*
 * Holds one historical row keyed by idarmado and cla_talon as a plain mutable bean. Each field has
 * a setter that stores the argument unchanged and a getter that returns it, with no validation and
 * no derived values. The one exception is that String getters turn null into an empty string, so
 * callers reading text never get null. Date getters return null until set, and numeric fields read
 * 0 or 0.0. Objects start empty or with the key and modification Dates, then are filled through
 * setters in any order, since no setter depends on another.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Implements GenericModel but declares nothing extra for it here. No rule ties one field to
 * another, so keeping related values consistent is left to the caller.
 */
public class Detarmadodeviajeshistorico implements GenericModel
{
	private int idarmado;
		public void setIdarmado(int x) { this.idarmado=x; }
		public int getIdarmado() { return idarmado; }

	private String cla_talon;
		public void setCla_talon(String x) { this.cla_talon=x; }
		/**
		 * Returns "" instead of null, for example after setCla_talon(null) or on an object built
		 * with the no-arg constructor. Every String getter in this class follows the same rule, so
		 * a call such as getCla_talon().length() cannot throw on an unset field.
		 */
		public String getCla_talon() { if(cla_talon==null) return ""; else return cla_talon; }

	private Date fechadoc;
		public void setFechadoc(Date x) { this.fechadoc=x; }
		/**
		 * Returns the stored reference itself and null when never set. Unlike the String getters
		 * there is no default, so callers must check for null before formatting.
		 */
		public Date getFechadoc() { return fechadoc; }

	private String oficinadoc;
		public void setOficinadoc(String x) { this.oficinadoc=x; }
		public String getOficinadoc() { if(oficinadoc==null) return ""; else return oficinadoc; }

	private String remitente;
		public void setRemitente(String x) { this.remitente=x; }
		public String getRemitente() { if(remitente==null) return ""; else return remitente; }

	private String destinatario;
		public void setDestinatario(String x) { this.destinatario=x; }
		public String getDestinatario() { if(destinatario==null) return ""; else return destinatario; }

	private int destinotalon;
		public void setDestinotalon(int x) { this.destinotalon=x; }
		public int getDestinotalon() { return destinotalon; }

	private int bultos;
		public void setBultos(int x) { this.bultos=x; }
		public int getBultos() { return bultos; }

	private double peso;
		public void setPeso(double x) { this.peso=x; }
		public double getPeso() { return peso; }

	private String contiene;
		public void setContiene(String x) { this.contiene=x; }
		public String getContiene() { if(contiene==null) return ""; else return contiene; }

	private String esocurre;
		public void setEsocurre(String x) { this.esocurre=x; }
		public String getEsocurre() { if(esocurre==null) return ""; else return esocurre; }

	/**
	 * suma_flete, recoleccion, maniobras and cdp are stored apart from total. No setter recomputes
	 * total, so changing any of them leaves getTotal() unchanged until setTotal is called.
	 */
	private double suma_flete;
		public void setSuma_flete(double x) { this.suma_flete=x; }
		public double getSuma_flete() { return suma_flete; }

	private double recoleccion;
		public void setRecoleccion(double x) { this.recoleccion=x; }
		public double getRecoleccion() { return recoleccion; }

	private double maniobras;
		public void setManiobras(double x) { this.maniobras=x; }
		public double getManiobras() { return maniobras; }

	private double cdp;
		public void setCdp(double x) { this.cdp=x; }
		public double getCdp() { return cdp; }

	private double total;
		public void setTotal(double x) { this.total=x; }
		public double getTotal() { return total; }

	/**
	 * Each ajustado field sits beside its unadjusted counterpart and is set independently. For
	 * example, setFleteajustado(120.0) leaves getSuma_flete() at whatever it held, which is 0.0 if
	 * it was never set.
	 */
	private double fleteajustado;
		public void setFleteajustado(double x) { this.fleteajustado=x; }
		public double getFleteajustado() { return fleteajustado; }

	private double recoleccionajustado;
		public void setRecoleccionajustado(double x) { this.recoleccionajustado=x; }
		public double getRecoleccionajustado() { return recoleccionajustado; }

	private double maniobrasajustado;
		public void setManiobrasajustado(double x) { this.maniobrasajustado=x; }
		public double getManiobrasajustado() { return maniobrasajustado; }

	private double cdpajustado;
		public void setCdpajustado(double x) { this.cdpajustado=x; }
		public double getCdpajustado() { return cdpajustado; }

	/**
	 * Like total, totalajustado is not summed from the other ajustado amounts and must be set
	 * explicitly.
	 */
	private double totalajustado;
		public void setTotalajustado(double x) { this.totalajustado=x; }
		public double getTotalajustado() { return totalajustado; }

	private String no_guia;
		public void setNo_guia(String x) { this.no_guia=x; }
		public String getNo_guia() { if(no_guia==null) return ""; else return no_guia; }

	private int tipoguia;
		public void setTipoguia(int x) { this.tipoguia=x; }
		public int getTipoguia() { return tipoguia; }

	private int unidad;
		public void setUnidad(int x) { this.unidad=x; }
		public int getUnidad() { return unidad; }

	private int idtipounidad;
		public void setIdtipounidad(int x) { this.idtipounidad=x; }
		public int getIdtipounidad() { return idtipounidad; }

	private String oficinaguia;
		public void setOficinaguia(String x) { this.oficinaguia=x; }
		public String getOficinaguia() { if(oficinaguia==null) return ""; else return oficinaguia; }

	private Date fechaingresobodega;
		public void setFechaingresobodega(Date x) { this.fechaingresobodega=x; }
		public Date getFechaingresobodega() { return fechaingresobodega; }

	/**
	 * The zone data comes in two parallel sets, a plain one and one with the viaje suffix
	 * (idzona/idzonaviaje, oficinazona/oficinazonaviaje, ciudadzona/ciudadzonaviaje,
	 * tipozona/tipozonaviaje, idsubzona/idsubzonaviaje). Each pair is stored separately, and
	 * neither member is ever copied into the other.
	 */
	private int idzona;
		public void setIdzona(int x) { this.idzona=x; }
		public int getIdzona() { return idzona; }

	private String oficinazona;
		public void setOficinazona(String x) { this.oficinazona=x; }
		public String getOficinazona() { if(oficinazona==null) return ""; else return oficinazona; }

	private int ciudadzona;
		public void setCiudadzona(int x) { this.ciudadzona=x; }
		public int getCiudadzona() { return ciudadzona; }

	private int idzonaviaje;
		public void setIdzonaviaje(int x) { this.idzonaviaje=x; }
		public int getIdzonaviaje() { return idzonaviaje; }

	private String oficinazonaviaje;
		public void setOficinazonaviaje(String x) { this.oficinazonaviaje=x; }
		public String getOficinazonaviaje() { if(oficinazonaviaje==null) return ""; else return oficinazonaviaje; }

	private int ciudadzonaviaje;
		public void setCiudadzonaviaje(int x) { this.ciudadzonaviaje=x; }
		public int getCiudadzonaviaje() { return ciudadzonaviaje; }

	private int almacen;
		public void setAlmacen(int x) { this.almacen=x; }
		public int getAlmacen() { return almacen; }

	private int estatusviaje;
		public void setEstatusviaje(int x) { this.estatusviaje=x; }
		public int getEstatusviaje() { return estatusviaje; }

	private int deptocapturo;
		public void setDeptocapturo(int x) { this.deptocapturo=x; }
		public int getDeptocapturo() { return deptocapturo; }

	private int deptocapturoviaje;
		public void setDeptocapturoviaje(int x) { this.deptocapturoviaje=x; }
		public int getDeptocapturoviaje() { return deptocapturoviaje; }

	private int idpersonal;
		public void setIdpersonal(int x) { this.idpersonal=x; }
		public int getIdpersonal() { return idpersonal; }

	/**
	 * fechamod and horamod are kept as two separate Date references and are set independently,
	 * both by their setters and by the four-argument constructor.
	 */
	private Date fechamod;
		public void setFechamod(Date x) { this.fechamod=x; }
		public Date getFechamod() { return fechamod; }

	private Date horamod;
		public void setHoramod(Date x) { this.horamod=x; }
		public Date getHoramod() { return horamod; }

	private int estatus;
		public void setEstatus(int x) { this.estatus=x; }
		public int getEstatus() { return estatus; }

	private String coloniadestino;
		public void setColoniadestino(String x) { this.coloniadestino=x; }
		public String getColoniadestino() { if(coloniadestino==null) return ""; else return coloniadestino; }

	private String cpdestino;
		public void setCpdestino(String x) { this.cpdestino=x; }
		public String getCpdestino() { if(cpdestino==null) return ""; else return cpdestino; }

	private int conquimico;
		public void setConquimico(int x) { this.conquimico=x; }
		public int getConquimico() { return conquimico; }

	private int idbahia;
		public void setIdbahia(int x) { this.idbahia=x; }
		public int getIdbahia() { return idbahia; }

	private int tipozona;
		public void setTipozona(int x) { this.tipozona=x; }
		public int getTipozona() { return tipozona; }

	private int tipozonaviaje;
		public void setTipozonaviaje(int x) { this.tipozonaviaje=x; }
		public int getTipozonaviaje() { return tipozonaviaje; }

	private int idsubzona;
		public void setIdsubzona(int x) { this.idsubzona=x; }
		public int getIdsubzona() { return idsubzona; }

	private int idsubzonaviaje;
		public void setIdsubzonaviaje(int x) { this.idsubzonaviaje=x; }
		public int getIdsubzonaviaje() { return idsubzonaviaje; }

	private String coordenada;
		public void setCoordenada(String x) { this.coordenada=x; }
		public String getCoordenada() { if(coordenada==null) return ""; else return coordenada; }
	
	/**
	 * Leaves every field at its Java default: int 0, double 0.0, and null for Strings and Dates.
	 * The Strings still read back as "" through their getters.
	 */
	public Detarmadodeviajeshistorico()
	{
		
	}
	
	/**
	 * Runs the empty constructor through this() and then sets only the key and the two
	 * modification Dates. Every other field keeps its default, so getBultos() returns 0 and
	 * getRemitente() returns "" until set.
	 */
	public Detarmadodeviajeshistorico(int idarmado, String cla_talon, Date fechamod, Date horamod)
	{
		this();
		this.idarmado=idarmado;
		this.cla_talon=cla_talon;
		this.fechamod=fechamod;
		this.horamod=horamod;
	}
}
