/*
 * Mutable GenericModel data holder with one private field per value and one setter and getter for
 * each, all independent of one another. Two long ids key it; the rest are texts, int codes and
 * scores, three Date fields and one double. Setters store what they are given without checks.
 * String getters map null to "", while int and double fields read 0 when never set, so an unset
 * value and a stored zero look the same to callers.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Referencias implements GenericModel 
{
   /**
    * Both ids are long and are set together by the two-argument constructor, or one at a time by
    * their setters.
    */
   private long idreferencia;
   private long idcandidato;
   private Date fecha;
   private String empresa;
   /**
    * Two phone slots, each split into a lada string and a telefono string; the second pair is
    * filled independently and reads "" when never set.
    */
   private String lada;
   private String telefono;
   private String lada2;
   private String telefono2;
   private String nombrecontacto;
   private String puestocontacto;
   private String correocontacto;
   private int laboro;
   private String puesto;
   private String tipounidad;
   /**
    * Two dia/mes/year triples held as separate ints; no check ties the parts together or bounds
    * them, so a value such as dia 40 is stored as given, and an unset part reads 0.
    */
   private int dia;
   private int mes;
   private int year;
   private int dia2;
   private int mes2;
   private int year2;
   /**
    * motivoseparacion and demando are plain ints with no set of allowed values defined here.
    */
   private int motivoseparacion;
   private int demando;
   /**
    * sueldofinal is the only double; a stored 0.0 and an unset value cannot be told apart.
    */
   private double sueldofinal;
   private String prestaciones;
   /**
    * genteasucargo and genteasucargocuantas are stored independently; nothing here makes one
    * depend on the other.
    */
   private int genteasucargo;
   private int genteasucargocuantas;
   /**
    * Five int scores with no range enforced here; each reads 0 until set.
    */
   private int puntualidad;
   private int iniciativa;
   private int conocimientospuesto;
   private int rendimiento;
   private int relacion;
   /**
    * Several int fields come with a companion text (adeudos/adeudosconcepto,
    * locontratarias/locontratariasxq, tuvoaaccidentes/tuvoaccidentescual,
    * recomendable/recomendablexq); the class never links a pair, so either half can be set without
    * the other.
    */
   private int adeudos;
   private String adeudosconcepto;
   private int locontratarias;
   private String locontratariasxq;
   private int tuvoaaccidentes;
   private String tuvoaccidentescual;
   private int recomendable;
   private String recomendablexq;
   /**
    * apto and modificadopor, like the other int fields, read 0 when never set.
    */
   private int apto;
   private int modificadopor;
   /**
    * fechamod and horamod are both Date objects held as given; their getters return the same
    * reference, or null when never set.
    */
   private Date fechamod;
   private Date horamod;
   private String observaciones;
   
   public Referencias() {
      
   }
   
   /**
    * Chains to the no-arg constructor and sets the two ids; everything else keeps Java defaults.
    * For example new Referencias(5, 12) reads getIdreferencia() 5, getIdcandidato() 12,
    * getSueldofinal() 0.0, getFecha() null and getEmpresa() "".
    */
   public Referencias(long idreferencia, long idcandidato) 
   {
      this();
      this.idreferencia = idreferencia;
      this.idcandidato = idcandidato;

   }
   
   public void setIdreferencia(long idreferencia)
   {
      this.idreferencia = idreferencia;
   }
   
   public void setIdcandidato(long idcandidato)
   {
      this.idcandidato = idcandidato;
   }
   
   /**
    * The Date is kept as the same object the caller passed, so a later change to that object shows
    * through getFecha().
    */
   public void setFecha(Date fecha)
   {
      this.fecha = fecha;
   }
   
   public void setEmpresa(String empresa)
   {
      this.empresa = empresa;
   }
   
   public void setLada(String lada)
   {
      this.lada = lada;
   }
   
   public void setTelefono(String telefono)
   {
      this.telefono = telefono;
   }
   
   public void setLada2(String lada2)
   {
      this.lada2 = lada2;
   }
   
   public void setTelefono2(String telefono2)
   {
      this.telefono2 = telefono2;
   }
   
   public void setNombrecontacto(String nombrecontacto)
   {
      this.nombrecontacto = nombrecontacto;
   }
   
   public void setPuestocontacto(String puestocontacto)
   {
      this.puestocontacto = puestocontacto;
   }
   
   public void setCorreocontacto(String correocontacto)
   {
      this.correocontacto = correocontacto;
   }
   
   public void setLaboro(int laboro)
   {
      this.laboro = laboro;
   }
   
   public void setPuesto(String puesto)
   {
      this.puesto = puesto;
   }
   
   public void setTipounidad(String tipounidad)
   {
      this.tipounidad = tipounidad;
   }
   
   public void setDia(int dia)
   {
      this.dia = dia;
   }
   
   public void setMes(int mes)
   {
      this.mes = mes;
   }
   
   public void setYear(int year)
   {
      this.year = year;
   }
   
   public void setDia2(int dia2)
   {
      this.dia2 = dia2;
   }
   
   public void setMes2(int mes2)
   {
      this.mes2 = mes2;
   }
   
   public void setYear2(int year2)
   {
      this.year2 = year2;
   }
   
   public void setMotivoseparacion(int motivoseparacion)
   {
      this.motivoseparacion = motivoseparacion;
   }
   
   public void setDemando(int demando)
   {
      this.demando = demando;
   }
   
   /**
    * Negative or fractional amounts are accepted unchanged.
    */
   public void setSueldofinal(double sueldofinal)
   {
      this.sueldofinal = sueldofinal;
   }
   
   public void setPrestaciones(String prestaciones)
   {
      this.prestaciones = prestaciones;
   }
   
   public void setGenteasucargo(int genteasucargo)
   {
      this.genteasucargo = genteasucargo;
   }
   
   public void setGenteasucargocuantas(int genteasucargocuantas)
   {
      this.genteasucargocuantas = genteasucargocuantas;
   }
   
   public void setPuntualidad(int puntualidad)
   {
      this.puntualidad = puntualidad;
   }
   
   public void setIniciativa(int iniciativa)
   {
      this.iniciativa = iniciativa;
   }
   
   public void setConocimientospuesto(int conocimientospuesto)
   {
      this.conocimientospuesto = conocimientospuesto;
   }
   
   public void setRendimiento(int rendimiento)
   {
      this.rendimiento = rendimiento;
   }
   
   public void setRelacion(int relacion)
   {
      this.relacion = relacion;
   }
   
   public void setAdeudos(int adeudos)
   {
      this.adeudos = adeudos;
   }
   
   public void setAdeudosconcepto(String adeudosconcepto)
   {
      this.adeudosconcepto = adeudosconcepto;
   }
   
   public void setLocontratarias(int locontratarias)
   {
      this.locontratarias = locontratarias;
   }
   
   public void setLocontratariasxq(String locontratariasxq)
   {
      this.locontratariasxq = locontratariasxq;
   }
   
   public void setTuvoaaccidentes(int tuvoaaccidentes)
   {
      this.tuvoaaccidentes = tuvoaaccidentes;
   }
   
   public void setTuvoaccidentescual(String tuvoaccidentescual)
   {
      this.tuvoaccidentescual = tuvoaccidentescual;
   }
   
   public void setRecomendable(int recomendable)
   {
      this.recomendable = recomendable;
   }
   
   public void setRecomendablexq(String recomendablexq)
   {
      this.recomendablexq = recomendablexq;
   }
   
   public void setApto(int apto)
   {
      this.apto = apto;
   }
   
   public void setModificadopor(int modificadopor)
   {
      this.modificadopor = modificadopor;
   }
   
   public void setFechamod(Date fechamod)
   {
      this.fechamod = fechamod;
   }
   
   public void setHoramod(Date horamod)
   {
      this.horamod = horamod;
   }
   
   public void setObservaciones(String observaciones)
   {
      this.observaciones = observaciones;
   }
   
   public long getIdreferencia()
   {
      return(this.idreferencia);
   }
   
   public long getIdcandidato()
   {
      return(this.idcandidato);
   }
   
   /**
    * May return null; unlike the String getters there is no fallback value.
    */
   public Date getFecha()
   {
      return(this.fecha);
   }
   
   public String getEmpresa()
   {
      // Null becomes "", so callers can use the result without a null check.
      if(this.empresa==null)
         return("");
      return(this.empresa);
   }
   
   public String getLada()
   {
      if(this.lada==null)
         return("");
      return(this.lada);
   }
   
   public String getTelefono()
   {
      if(this.telefono==null)
         return("");
      return(this.telefono);
   }
   
   /**
    * The second phone pair's getters mirror the first: each returns "" instead of null.
    */
   public String getLada2()
   {
      if(this.lada2==null)
         return("");
      return(this.lada2);
   }
   
   public String getTelefono2()
   {
      if(this.telefono2==null)
         return("");
      return(this.telefono2);
   }
   
   public String getNombrecontacto()
   {
      if(this.nombrecontacto==null)
         return("");
      return(this.nombrecontacto);
   }
   
   public String getPuestocontacto()
   {
      if(this.puestocontacto==null)
         return("");
      return(this.puestocontacto);
   }
   
   public String getCorreocontacto()
   {
      if(this.correocontacto==null)
         return("");
      return(this.correocontacto);
   }
   
   public int getLaboro()
   {
      return(this.laboro);
   }
   
   public String getPuesto()
   {
      if(this.puesto==null)
         return("");
      return(this.puesto);
   }
   
   public String getTipounidad()
   {
      if(this.tipounidad==null)
         return("");
      return(this.tipounidad);
   }
   
   public int getDia()
   {
      return(this.dia);
   }
   
   public int getMes()
   {
      return(this.mes);
   }
   
   public int getYear()
   {
      return(this.year);
   }
   
   public int getDia2()
   {
      return(this.dia2);
   }
   
   public int getMes2()
   {
      return(this.mes2);
   }
   
   public int getYear2()
   {
      return(this.year2);
   }
   
   public int getMotivoseparacion()
   {
      return(this.motivoseparacion);
   }
   
   public int getDemando()
   {
      return(this.demando);
   }
   
   /**
    * Returns the double as stored, 0.0 if it was never set.
    */
   public double getSueldofinal()
   {
      return(this.sueldofinal);
   }
   
   public String getPrestaciones()
   {
      if(this.prestaciones==null)
         return("");
      return(this.prestaciones);
   }
   
   public int getGenteasucargo()
   {
      return(this.genteasucargo);
   }
   
   public int getGenteasucargocuantas()
   {
      return(this.genteasucargocuantas);
   }
   
   public int getPuntualidad()
   {
      return(this.puntualidad);
   }
   
   public int getIniciativa()
   {
      return(this.iniciativa);
   }
   
   public int getConocimientospuesto()
   {
      return(this.conocimientospuesto);
   }
   
   public int getRendimiento()
   {
      return(this.rendimiento);
   }
   
   public int getRelacion()
   {
      return(this.relacion);
   }
   
   public int getAdeudos()
   {
      return(this.adeudos);
   }
   
   public String getAdeudosconcepto()
   {
      if(this.adeudosconcepto==null)
         return("");
      return(this.adeudosconcepto);
   }
   
   public int getLocontratarias()
   {
      return(this.locontratarias);
   }
   
   public String getLocontratariasxq()
   {
      if(this.locontratariasxq==null)
         return("");
      return(this.locontratariasxq);
   }
   
   public int getTuvoaaccidentes()
   {
      return(this.tuvoaaccidentes);
   }
   
   public String getTuvoaccidentescual()
   {
      if(this.tuvoaccidentescual==null)
         return("");
      return(this.tuvoaccidentescual);
   }
   
   public int getRecomendable()
   {
      return(this.recomendable);
   }
   
   public String getRecomendablexq()
   {
      if(this.recomendablexq==null)
         return("");
      return(this.recomendablexq);
   }
   
   public int getApto()
   {
      return(this.apto);
   }
   
   public int getModificadopor()
   {
      return(this.modificadopor);
   }
   
   public Date getFechamod()
   {
      return(this.fechamod);
   }
   
   public Date getHoramod()
   {
      return(this.horamod);
   }
   
   /**
    * The same null-to-"" rule as the other String getters, applied to observaciones.
    */
   public String getObservaciones()
   {
      if(this.observaciones==null)
         return("");
      return(this.observaciones);
   }
}
