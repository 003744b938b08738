/*
 * Holds one payment record keyed by a long id and an office id. It stores a subtotal, four more
 * double amounts, who recorded the payment and when, and three identification and phone strings.
 * The object can be built fully in one call, from just its id and office, or empty and then filled
 * by the setters. The class does no arithmetic, so any relation between the amounts, such as
 * whether the two payment parts add up to a total, is left to the code that fills it.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Pagotarjeta implements GenericModel
{

   private long idpagotarjeta            ;
   /**
    * All amounts are doubles, so decimal values are stored in binary: 0.1 + 0.2 gives
    * 0.30000000000000004. Any rounding to cents must happen in the caller.
    */
   private double subtotal               ;
   private double iva                    ;
   private double iva_ret                ;
   private double pagoefectivo          ;
   private double pagotarjeta         ;
   private Date fechamod                 ;
   private Date horamod                  ;
   private int idpersonal                ;
   private String tipo_ident            ;
   private String num_ident             ;
   private String telefono              ;
   private String idoficina             ;
   
   
   public Pagotarjeta() { super(); }

   /**
    * Assigns all thirteen fields in parameter order. The Date arguments are stored as the same
    * objects passed in, so later changes to those Date objects show through the getters.
    */
   public Pagotarjeta( 
         long idpagotarjeta  ,
         double subtotal     ,
         double iva          ,
         double iva_ret      ,
         double pagoefectivo,
         double pagotarjeta  ,
         Date fechamod       ,
         Date horamod        ,
         int idpersonal      ,
   		String tipo_ident		,
		String num_ident		,
		String telefono   ,
   		String idoficina )
   {
      this();

      this.idpagotarjeta = idpagotarjeta;
      this.subtotal = subtotal;
      this.iva = iva;
      this.iva_ret     = iva_ret;
      this.pagoefectivo = pagoefectivo;
      this.pagotarjeta = pagotarjeta;
      this.fechamod  = fechamod;
      this.horamod = horamod;
      this.idpersonal = idpersonal;
      this.tipo_ident = tipo_ident;
      this.num_ident	= num_ident;
      this.telefono		= telefono;
      this.idoficina = idoficina;
   }
   
   /**
    * Sets only the id and the office. The amounts read back as 0.0, the dates as null, and the
    * other three strings as "".
    */
   public Pagotarjeta(long idpagotarjeta, String idoficina)
   {
      this();
      this.idpagotarjeta = idpagotarjeta;
      this.idoficina = idoficina;
   }
   
   public  void setIdpagotarjeta (long  idpagotarjeta){this.idpagotarjeta=idpagotarjeta;}
   public  void setSubtotal (double  subtotal){this.subtotal=subtotal;}
   public  void setIva (double  iva){this.iva=iva;}
   public  void setIva_ret (double  iva_ret){this.iva_ret=iva_ret;}
   public  void setPagoefectivo (double  pagoefectivo){this.pagoefectivo=pagoefectivo;}
   public  void setPagotarjeta (double  pagotarjeta){this.pagotarjeta=pagotarjeta;}
   public  void setFechamod (Date  fechamod){this.fechamod=fechamod;}
   public  void setHoramod (Date  horamod){this.horamod=horamod;}
   public  void setIdpersonal (int  idpersonal){this.idpersonal=idpersonal;}
   public  void setTipo_ident (String  tipo_ident){this.tipo_ident=tipo_ident;}
   public  void setNum_ident (String  num_ident){this.num_ident=num_ident;}
   public  void setTelefono (String  telefono){this.telefono=telefono;}
   public  void setIdoficina (String  idoficina){this.idoficina=idoficina;}
   
   
   
   public long getIdpagotarjeta (){return this.idpagotarjeta;}
   public double  getSubtotal (){return this.subtotal;}
   public double getIva (){return this.iva;}
   public double getIva_ret (){return this.iva_ret;}
   public double getPagoefectivo (){return this.pagoefectivo;}
   public double getPagotarjeta (){return this.pagotarjeta;}
   public Date getFechamod (){return this.fechamod;}
   public Date getHoramod (){return this.horamod;}
   public int getIdpersonal (){return this.idpersonal;}
   /**
    * These getters turn null into "", so callers cannot tell an unset value from one set to an
    * empty string.
    */
   public String getTipo_ident (){ if(tipo_ident == null){return "";} return this.tipo_ident;}
   public String getNum_ident (){ if(num_ident == null){return "";} return this.num_ident;}
   public String getTelefono (){ if(telefono == null){return "";} return this.telefono;}
   public String getIdoficina (){ if(idoficina == null){return "";} return this.idoficina;}
}
