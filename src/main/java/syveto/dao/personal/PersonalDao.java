/*
 * Reads and writes rows of the personal.personal table as Personal objects over JDBC. Each public
 * operation gets a connection from Persistencia for the injected server name and closes it in its
 * finally block. Writes bind every entity field by position through PreparedParams. Reads map a
 * row back into a Personal, either by plain column name or, for join queries, by alias-qualified
 * names that chain through other DAOs into one ModelMap. Most methods clear lastQuery and then
 * store the SQL with its values filled in, so each catch block's log and getLastQuery show the
 * statement that ran or failed. SQL errors are logged, not thrown, and come back as -1 for counts
 * and writes or null for lookups and lists.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Personal;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Generic DAO for Personal: idusuario is the key used by find, edit and remove, while idpersonal
 * has its own lookup method.
 */
public class PersonalDao implements GenericDao<Personal> {
    /**
     * Connection source; connect(server) is called once per public operation, and that connection
     * is closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
	/**
	 * Rendered SQL of the latest call on this instance. It is shared mutable state, so concurrent
	 * calls on one instance overwrite each other's value. It is empty after a call that failed
	 * before its SQL was rendered.
	 */
	protected String lastQuery = "";
	
    /**
     * Prefix for getCount(cb); criteria text is appended directly to it, so it carries no WHERE of
     * its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.personal";    
    /**
     * Base of findBy(cb) and findAll. getEntityFromRS reads columns by name, so SELECT * must
     * return every column it asks for.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.personal";        
    /**
     * Looks a row up by idusuario, the key shared by find, edit and remove; only the first
     * matching row is read.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.personal WHERE idusuario = ? ";
    private static final String FIND_BY_idpersonal = "SELECT * FROM personal.personal WHERE idpersonal = ? ";
    /**
     * Positional insert with no column list. The 66 values bound in create must follow the table's
     * column order, so adding or moving a column means changing this string, the binding order in
     * create and the reads in getEntityFromRS together.
     */
    private static final String INSERT = "INSERT INTO personal.personal VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";    
    private static final String DELETE = "DELETE FROM personal.personal WHERE idusuario = ? ";
    /**
     * Sets every column except idusuario, which appears only in the WHERE clause; edit binds the
     * SET values in exactly this order and the key last.
     */
    private static final String UPDATE = "UPDATE personal.personal SET idpersonal = ?, idoficina = ?, nombre = ?, apepaterno = ?, apematerno = ?, fechanacimiento = ?, sexo = ?, rfc = ?, imss = ?, curp = ?, nocartilla = ?, nolic = ?, tipolic = ?, fechaexplic = ?, fechavenlic = ?, nopasaporte = ?, fechaexppas = ?, fechavenpas = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, tel = ?, lada = ?, edocivil = ?, alergias = ?, tiposan = ?, status = ?, fechaalta = ?, foto = ?, voz = ?, e_mail = ?, fotoperfil = ?, fechafoto = ?, fechaaltafoto = ?, cuenta = ?, mayor = ?, fechafotoperfil = ?, fechaaltaperfil = ?, nacionalidad = ?, essocio = ?, fechaingreso = ?, puesto = ?, sobrenombre = ?, observaciones = ?, observaciones1 = ?, sueldo = ?, tipopago = ?, tiponomina = ?, idnomina = ?, idpersonaalta = ?, horaalta = ?, fechacaptura = ?, credinfonavit = ?, asegurado = ?, idcontrato = ?, freingreso = ?, fechamod = ?, horamod = ?, idescolaridad = ?, iddocumento = ?, carrera = ? WHERE idusuario = ?";
    /**
     * Prefix of the diff statement built by getShortUpdate, and also the value it is compared
     * against to detect that no column changed.
     */
    private static final String SHORT_UPDATE_BASE = "UPDATE personal.personal SET ";

	/**
	 * Guice constructor injection; server is the string bound under that name and is used for
	 * every connect call.
	 */
	@Inject	
	public PersonalDao(Persistencia persistencia, @Named("Server13") String server) {
	    this.persistencia = persistencia;
	    this.server = server;
	}
	
	/**
	 * Returns the SQL of the latest operation with its parameters filled in; after a successful
	 * edit it is the changed-columns statement instead of the full UPDATE.
	 */
	public String getLastQuery(){
		return lastQuery;
	}
	
        @Override
	public long create(Personal o) {
	    // Cleared first so that a failure before rendering logs an empty query instead of the
	    // previous call's SQL.
	    lastQuery ="";
	    
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    // Called before the try, so any exception thrown by connect itself reaches the caller
	    // instead of becoming -1.
	    Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);               
                // i is the 1-based JDBC parameter index and each set call advances it, so the
                // order of the calls below decides which placeholder receives which field.
                int i = 1;

                
				// Values go in table column order. idusuario is the second value here, while the
				// UPDATE statement uses it only in its WHERE clause.
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getIdusuario());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getApepaterno());
				pp.setString(i++, o.getApematerno());
				// Dates are converted from java.util.Date to java.sql.Date by their millisecond
				// value, and a null field binds SQL NULL. The two time-of-day fields further down
				// use java.sql.Time the same way.
				pp.setDate(i++, (o.getFechanacimiento()!=null)?new Date(o.getFechanacimiento().getTime()):null);
				pp.setString(i++, o.getSexo());
				pp.setString(i++, o.getRfc());
				pp.setString(i++, o.getImss());
				pp.setString(i++, o.getCurp());
				pp.setString(i++, o.getNocartilla());
				pp.setString(i++, o.getNolic());
				pp.setString(i++, o.getTipolic());
				pp.setDate(i++, (o.getFechaexplic()!=null)?new Date(o.getFechaexplic().getTime()):null);
				pp.setDate(i++, (o.getFechavenlic()!=null)?new Date(o.getFechavenlic().getTime()):null);
				pp.setString(i++, o.getNopasaporte());
				pp.setDate(i++, (o.getFechaexppas()!=null)?new Date(o.getFechaexppas().getTime()):null);
				pp.setDate(i++, (o.getFechavenpas()!=null)?new Date(o.getFechavenpas().getTime()):null);
				pp.setString(i++, o.getCalle());
				pp.setString(i++, o.getNoexterior());
				pp.setString(i++, o.getNointerior());
				pp.setString(i++, o.getColonia());
				pp.setString(i++, o.getDelegacion());
				pp.setString(i++, o.getCp());
				pp.setInt(i++, o.getIdciudad());
				pp.setString(i++, o.getTel());
				pp.setString(i++, o.getLada());
				pp.setInt(i++, o.getEdocivil());
				pp.setString(i++, o.getAlergias());
				pp.setString(i++, o.getTiposan());
				pp.setInt(i++, o.getStatus());
				pp.setDate(i++, (o.getFechaalta()!=null)?new Date(o.getFechaalta().getTime()):null);
				pp.setString(i++, o.getFoto());
				pp.setString(i++, o.getVoz());
				pp.setString(i++, o.getE_mail());
				pp.setString(i++, o.getFotoperfil());
				pp.setDate(i++, (o.getFechafoto()!=null)?new Date(o.getFechafoto().getTime()):null);
				pp.setDate(i++, (o.getFechaaltafoto()!=null)?new Date(o.getFechaaltafoto().getTime()):null);
				pp.setInt(i++, o.getCuenta());
				pp.setInt(i++, o.getMayor());
				pp.setDate(i++, (o.getFechafotoperfil()!=null)?new Date(o.getFechafotoperfil().getTime()):null);
				pp.setDate(i++, (o.getFechaaltaperfil()!=null)?new Date(o.getFechaaltaperfil().getTime()):null);
				pp.setString(i++, o.getNacionalidad());
				pp.setInt(i++, o.getEssocio());
				pp.setDate(i++, (o.getFechaingreso()!=null)?new Date(o.getFechaingreso().getTime()):null);
				pp.setString(i++, o.getPuesto());
				pp.setString(i++, o.getSobrenombre());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getObservaciones1());
				pp.setDouble(i++, o.getSueldo());
				pp.setInt(i++, o.getTipopago());
				pp.setInt(i++, o.getTiponomina());
				pp.setString(i++, o.getIdnomina());
				pp.setInt(i++, o.getIdpersonaalta());
				pp.setTime(i++, (o.getHoraalta()!=null)?new Time(o.getHoraalta().getTime()):null);
				pp.setDate(i++, (o.getFechacaptura()!=null)?new Date(o.getFechacaptura().getTime()):null);
				pp.setString(i++, o.getCredinfonavit());
				pp.setInt(i++, o.getAsegurado());
				pp.setInt(i++, o.getIdcontrato());
				pp.setDate(i++, (o.getFreingreso()!=null)?new Date(o.getFreingreso().getTime()):null);
				pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdescolaridad());
				pp.setInt(i++, o.getIddocumento());
				pp.setString(i++, o.getCarrera());

                
                // Rendered before executeUpdate so that the log in the catch block shows the exact
                // values of a failing insert.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

                // For an INSERT, executeUpdate returns the number of rows inserted.
                long key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
	    	// Logged with the rendered SQL and the current stack trace, then reported to the
	    	// caller as -1.
	    	LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
	    	return -1;
	    } finally {	    	
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
	    }
	}

        @Override
	public int edit(Personal obj) {
	    lastQuery ="";
            
            // find makes its own connect call, so the read and the following write are separate
            // operations, and the diff is computed against the row as it was read before the
            // update.
            Personal original = find(obj);
            if(original!=null){
                Personal o = obj;

                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);

                try {
                    ps = conn.prepareStatement(UPDATE);

                    PreparedParams pp = new PreparedParams(ps); 
                    // Parameters 1 to 65 fill the SET list in UPDATE's order; the 66th is the
                    // WHERE key.
                    int i = 1;

					pp.setInt(i++, o.getIdpersonal());
					pp.setString(i++, o.getIdoficina());
					pp.setString(i++, o.getNombre());
					pp.setString(i++, o.getApepaterno());
					pp.setString(i++, o.getApematerno());
					pp.setDate(i++, (o.getFechanacimiento()!=null)?new Date(o.getFechanacimiento().getTime()):null);
					pp.setString(i++, o.getSexo());
					pp.setString(i++, o.getRfc());
					pp.setString(i++, o.getImss());
					pp.setString(i++, o.getCurp());
					pp.setString(i++, o.getNocartilla());
					pp.setString(i++, o.getNolic());
					pp.setString(i++, o.getTipolic());
					pp.setDate(i++, (o.getFechaexplic()!=null)?new Date(o.getFechaexplic().getTime()):null);
					pp.setDate(i++, (o.getFechavenlic()!=null)?new Date(o.getFechavenlic().getTime()):null);
					pp.setString(i++, o.getNopasaporte());
					pp.setDate(i++, (o.getFechaexppas()!=null)?new Date(o.getFechaexppas().getTime()):null);
					pp.setDate(i++, (o.getFechavenpas()!=null)?new Date(o.getFechavenpas().getTime()):null);
					pp.setString(i++, o.getCalle());
					pp.setString(i++, o.getNoexterior());
					pp.setString(i++, o.getNointerior());
					pp.setString(i++, o.getColonia());
					pp.setString(i++, o.getDelegacion());
					pp.setString(i++, o.getCp());
					pp.setInt(i++, o.getIdciudad());
					pp.setString(i++, o.getTel());
					pp.setString(i++, o.getLada());
					pp.setInt(i++, o.getEdocivil());
					pp.setString(i++, o.getAlergias());
					pp.setString(i++, o.getTiposan());
					pp.setInt(i++, o.getStatus());
					pp.setDate(i++, (o.getFechaalta()!=null)?new Date(o.getFechaalta().getTime()):null);
					pp.setString(i++, o.getFoto());
					pp.setString(i++, o.getVoz());
					pp.setString(i++, o.getE_mail());
					pp.setString(i++, o.getFotoperfil());
					pp.setDate(i++, (o.getFechafoto()!=null)?new Date(o.getFechafoto().getTime()):null);
					pp.setDate(i++, (o.getFechaaltafoto()!=null)?new Date(o.getFechaaltafoto().getTime()):null);
					pp.setInt(i++, o.getCuenta());
					pp.setInt(i++, o.getMayor());
					pp.setDate(i++, (o.getFechafotoperfil()!=null)?new Date(o.getFechafotoperfil().getTime()):null);
					pp.setDate(i++, (o.getFechaaltaperfil()!=null)?new Date(o.getFechaaltaperfil().getTime()):null);
					pp.setString(i++, o.getNacionalidad());
					pp.setInt(i++, o.getEssocio());
					pp.setDate(i++, (o.getFechaingreso()!=null)?new Date(o.getFechaingreso().getTime()):null);
					pp.setString(i++, o.getPuesto());
					pp.setString(i++, o.getSobrenombre());
					pp.setString(i++, o.getObservaciones());
					pp.setString(i++, o.getObservaciones1());
					pp.setDouble(i++, o.getSueldo());
					pp.setInt(i++, o.getTipopago());
					pp.setInt(i++, o.getTiponomina());
					pp.setString(i++, o.getIdnomina());
					pp.setInt(i++, o.getIdpersonaalta());
					pp.setTime(i++, (o.getHoraalta()!=null)?new Time(o.getHoraalta().getTime()):null);
					pp.setDate(i++, (o.getFechacaptura()!=null)?new Date(o.getFechacaptura().getTime()):null);
					pp.setString(i++, o.getCredinfonavit());
					pp.setInt(i++, o.getAsegurado());
					pp.setInt(i++, o.getIdcontrato());
					pp.setDate(i++, (o.getFreingreso()!=null)?new Date(o.getFreingreso().getTime()):null);
					pp.setDate(i++, (o.getFechamod()!=null)?new Date(o.getFechamod().getTime()):null);
					pp.setTime(i++, (o.getHoramod()!=null)?new Time(o.getHoramod().getTime()):null);
					pp.setInt(i++, o.getIdescolaridad());
					pp.setInt(i++, o.getIddocumento());
					pp.setString(i++, o.getCarrera());

                    // Bound last to match WHERE idusuario = ?; since idusuario is not in the SET
                    // list, this statement cannot change it.
                    pp.setString(i++, o.getIdusuario());
                    
                    // The full statement is rendered first so that a failing execute logs all 66
                    // values.
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                    int key = ps.executeUpdate();
                    
                    // executeUpdate returns a row count of zero or more, so after any successful
                    // execute lastQuery is replaced by the diff. The diff is an empty string when
                    // obj matches the stored row in every compared field.
                    if(key>=0){
                        // String fields are compared with the stored row's value as the receiver
                        // of equals, so original's string fields are expected to be non-null here.
                        lastQuery = getShortUpdate(original,o);
                    }
                    
                    return key;                        
                } catch (SQLException ex) {
                    // On an SQL error lastQuery still holds the full UPDATE rendered above,
                    // because the diff replaces it only after a successful execute.
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                    return -1;
		} finally {	   	

                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }                
            }
            else{
                // No stored row has this idusuario, or find failed; lastQuery keeps the SELECT
                // that find rendered.
                return -1;
            }
	}

        @Override
	public int remove(Personal o) {
	    lastQuery ="";
	    
	    PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(DELETE);                
                PreparedParams pp = new PreparedParams(ps);  
                int i = 1;
                pp.setString(i++, o.getIdusuario());
                // Rendered before execution so a failing delete is logged with its key value.
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
	    	LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
	    	return -1;
	    } finally {	    	
	        DBUtils.close(rs);
	        DBUtils.close(ps);
	        DBUtils.close(conn);
	    }
	}
        
        /**
         * Looks up by the numeric idpersonal instead of idusuario and returns the first matching
         * row, or null when there is none. Unlike find it catches every Exception, so mapping
         * errors are also logged and come back as null.
         */
        public Personal findByidpersonal(int idpersonal) {
	    lastQuery ="";
                
	    PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(FIND_BY_idpersonal);
                PreparedParams pp = new PreparedParams(ps);                                    
                int i = 1;
                pp.setInt(i++, idpersonal);
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_idpersonal, pp.getParamLIst());
                
                rs = ps.executeQuery();
                // The cursor starts before the first row. next() both tests for a match and
                // positions rs for getEntityFromRS; any further matching rows are ignored.
                if (!rs.next()) {
                    return null;
                }

                Personal o = getEntityFromRS(rs);

                return o;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
        
        @Override
	public Personal find(Personal o) {
	    lastQuery ="";
            
	    PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);                                    
                int i = 1;
                pp.setString(i++, o.getIdusuario());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                
                rs = ps.executeQuery();
                if (!rs.next()) {
                    return null;
                }

                // Reassigning the parameter leaves the caller's object untouched; the caller gets
                // the fresh instance through the return value.
                o = getEntityFromRS(rs);

                return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}
        
        @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
            
	    // Checked before lastQuery is cleared, so this early return leaves the previous call's SQL
	    // in place.
	    if(jb==null){
                return new ArrayList<>();
            }
	    
	    lastQuery ="";
	    
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);       
            
            try {                        
                // The SQL is jb's text plus cb's criteria. With at least one bound value, the
                // criteria follow " WHERE "; with none, the criteria text is appended exactly as
                // cb renders it. For example, criteria "p.status = ?" with values [1] gives the
                // join text followed by " WHERE p.status = ?".
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
                
                // Values are bound in list order to placeholders 1..n, so cb's value list must
                // follow the order of the question marks in its criteria text.
                int i = 1;
                
                if(cb!=null){
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            // setObject lets the driver choose the SQL type from each value's Java
                            // class.
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = jb.toString()+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = jb.toString();
                }
                
                rs = ps.executeQuery();
                while (rs.next()) {
                    // A fresh iterator is needed for each row because getMapFromRS consumes the
                    // Joins as it descends. Passing null as the current join makes it take the
                    // first Join from the iterator as this table's alias.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                    // getMapFromRS returns null only when rs or the iterator is null; such rows
                    // are skipped rather than added.
                    if(mm!=null){
                        list.add(mm);
                    }
                }
                
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}
        
        @Override
	public List<Personal> findBy(CriteriaBuilder cb) {
	    lastQuery ="";
                
            Personal o = null;
            List<Personal> list = new ArrayList<>();

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);       
            
            try {                        
                if (cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else {
                    // Same rule as the join variant: " WHERE " is added only when cb carries at
                    // least one value.
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
                
                int i = 1;
                
                if(cb!=null){
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = FIND_BY_BASE;
                }
                
                rs = ps.executeQuery();
                while (rs.next()) {
                    // getEntityFromRS returns null only for a null rs, so every row read here is
                    // added to the list.
                    o = getEntityFromRS(rs);
                    if(o!=null){
                        list.add(o);
                    }
                }
                
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}        

        @Override
	public List<Personal> findAll() {
	    return findBy(null);
	}	

        @Override
	public int getCount(CriteriaBuilder cb, String query) {
	    lastQuery ="";	   
	    
	    PreparedStatement ps = null;
            ResultSet rs = null;
            
            // Stays 0 when the result set is empty.
            int rows = 0;
            
            Connection conn = persistencia.connect(server);

            try {
                if (cb == null) {
                    ps = conn.prepareStatement(query);
                } else {
                    if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                        ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                    else
                        ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
                
                int i = 1;
                
                if(cb!=null){
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query+cb.getPreparedCriteria();
                    }
                }else{
                    lastQuery = query;
                }
                
                rs = ps.executeQuery();
                if (rs.next()) {
                    // Only the first column of the first row is read; any further rows, for
                    // example from a grouped count, are ignored.
                    rows = rs.getInt(1);
                }

                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
	}

        @Override
	public int getCount(CriteriaBuilder cb) {
	    return getCount(cb,GET_COUNT);
	}

        @Override
	public int getCount() {
	    return getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate(){
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);

	    try {
	        ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	        rs = ps.executeQuery();
	        
	        if (!rs.next()) {
	        	return null;
		}
	
		// java.sql.Timestamp is a subclass of java.util.Date, so the value is returned as it is,
		// without conversion.
		java.util.Date o = rs.getTimestamp(1);
	
            	return o;
	    } catch (SQLException ex) {
	    	LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
	    	return null;
	    } finally {
		DBUtils.close(ps);
		DBUtils.close(rs);
		DBUtils.close(conn);
	    }
	}

    @Override
    public Personal getEntityFromRS(ResultSet rs) throws SQLException{
        Personal o = null;
        if (rs != null) {
            o = new Personal();        
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdusuario(rs.getString("idusuario"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNombre(rs.getString("nombre"));
			o.setApepaterno(rs.getString("apepaterno"));
			o.setApematerno(rs.getString("apematerno"));
			o.setFechanacimiento(rs.getDate("fechanacimiento"));
			o.setSexo(rs.getString("sexo"));
			o.setRfc(rs.getString("rfc"));
			o.setImss(rs.getString("imss"));
			o.setCurp(rs.getString("curp"));
			o.setNocartilla(rs.getString("nocartilla"));
			o.setNolic(rs.getString("nolic"));
			o.setTipolic(rs.getString("tipolic"));
			o.setFechaexplic(rs.getDate("fechaexplic"));
			o.setFechavenlic(rs.getDate("fechavenlic"));
			o.setNopasaporte(rs.getString("nopasaporte"));
			o.setFechaexppas(rs.getDate("fechaexppas"));
			o.setFechavenpas(rs.getDate("fechavenpas"));
			o.setCalle(rs.getString("calle"));
			o.setNoexterior(rs.getString("noexterior"));
			o.setNointerior(rs.getString("nointerior"));
			o.setColonia(rs.getString("colonia"));
			o.setDelegacion(rs.getString("delegacion"));
			o.setCp(rs.getString("cp"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setTel(rs.getString("tel"));
			o.setLada(rs.getString("lada"));
			o.setEdocivil(rs.getInt("edocivil"));
			o.setAlergias(rs.getString("alergias"));
			o.setTiposan(rs.getString("tiposan"));
			o.setStatus(rs.getInt("status"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setFoto(rs.getString("foto"));
			o.setVoz(rs.getString("voz"));
			o.setE_mail(rs.getString("e_mail"));
			o.setFotoperfil(rs.getString("fotoperfil"));
			o.setFechafoto(rs.getDate("fechafoto"));
			o.setFechaaltafoto(rs.getDate("fechaaltafoto"));
			o.setCuenta(rs.getInt("cuenta"));
			o.setMayor(rs.getInt("mayor"));
			o.setFechafotoperfil(rs.getDate("fechafotoperfil"));
			o.setFechaaltaperfil(rs.getDate("fechaaltaperfil"));
			o.setNacionalidad(rs.getString("nacionalidad"));
			o.setEssocio(rs.getInt("essocio"));
			o.setFechaingreso(rs.getDate("fechaingreso"));
			o.setPuesto(rs.getString("puesto"));
			o.setSobrenombre(rs.getString("sobrenombre"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setObservaciones1(rs.getString("observaciones1"));
			o.setSueldo(rs.getDouble("sueldo"));
			o.setTipopago(rs.getInt("tipopago"));
			o.setTiponomina(rs.getInt("tiponomina"));
			o.setIdnomina(rs.getString("idnomina"));
			o.setIdpersonaalta(rs.getInt("idpersonaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setFechacaptura(rs.getDate("fechacaptura"));
			o.setCredinfonavit(rs.getString("credinfonavit"));
			o.setAsegurado(rs.getInt("asegurado"));
			o.setIdcontrato(rs.getInt("idcontrato"));
			o.setFreingreso(rs.getDate("freingreso"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdescolaridad(rs.getInt("idescolaridad"));
			o.setIddocumento(rs.getInt("iddocumento"));
			o.setCarrera(rs.getString("carrera"));

        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        
        Personal o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the Join the caller chose for this table. At the top level it is null, so
            // the first Join in the iterator is taken instead, and that Join must describe this
            // table.
            if(actual != null){ alias = actual.getAlias(); }
            else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
           
            o = new Personal();
			// Columns are read as alias.column; with alias "p", for example, the first read asks
			// for "p.idpersonal". The query built from the JoinBuilder must expose its columns
			// under those labels, or the read throws an SQLException.
			o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
			o.setIdusuario(rs.getString(alias+".idusuario")); index++;
			o.setIdoficina(rs.getString(alias+".idoficina")); index++;
			o.setNombre(rs.getString(alias+".nombre")); index++;
			o.setApepaterno(rs.getString(alias+".apepaterno")); index++;
			o.setApematerno(rs.getString(alias+".apematerno")); index++;
			o.setFechanacimiento(rs.getDate(alias+".fechanacimiento")); index++;
			o.setSexo(rs.getString(alias+".sexo")); index++;
			o.setRfc(rs.getString(alias+".rfc")); index++;
			o.setImss(rs.getString(alias+".imss")); index++;
			o.setCurp(rs.getString(alias+".curp")); index++;
			o.setNocartilla(rs.getString(alias+".nocartilla")); index++;
			o.setNolic(rs.getString(alias+".nolic")); index++;
			o.setTipolic(rs.getString(alias+".tipolic")); index++;
			o.setFechaexplic(rs.getDate(alias+".fechaexplic")); index++;
			o.setFechavenlic(rs.getDate(alias+".fechavenlic")); index++;
			o.setNopasaporte(rs.getString(alias+".nopasaporte")); index++;
			o.setFechaexppas(rs.getDate(alias+".fechaexppas")); index++;
			o.setFechavenpas(rs.getDate(alias+".fechavenpas")); index++;
			o.setCalle(rs.getString(alias+".calle")); index++;
			o.setNoexterior(rs.getString(alias+".noexterior")); index++;
			o.setNointerior(rs.getString(alias+".nointerior")); index++;
			o.setColonia(rs.getString(alias+".colonia")); index++;
			o.setDelegacion(rs.getString(alias+".delegacion")); index++;
			o.setCp(rs.getString(alias+".cp")); index++;
			o.setIdciudad(rs.getInt(alias+".idciudad")); index++;
			o.setTel(rs.getString(alias+".tel")); index++;
			o.setLada(rs.getString(alias+".lada")); index++;
			o.setEdocivil(rs.getInt(alias+".edocivil")); index++;
			o.setAlergias(rs.getString(alias+".alergias")); index++;
			o.setTiposan(rs.getString(alias+".tiposan")); index++;
			o.setStatus(rs.getInt(alias+".status")); index++;
			o.setFechaalta(rs.getDate(alias+".fechaalta")); index++;
			o.setFoto(rs.getString(alias+".foto")); index++;
			o.setVoz(rs.getString(alias+".voz")); index++;
			o.setE_mail(rs.getString(alias+".e_mail")); index++;
			o.setFotoperfil(rs.getString(alias+".fotoperfil")); index++;
			o.setFechafoto(rs.getDate(alias+".fechafoto")); index++;
			o.setFechaaltafoto(rs.getDate(alias+".fechaaltafoto")); index++;
			o.setCuenta(rs.getInt(alias+".cuenta")); index++;
			o.setMayor(rs.getInt(alias+".mayor")); index++;
			o.setFechafotoperfil(rs.getDate(alias+".fechafotoperfil")); index++;
			o.setFechaaltaperfil(rs.getDate(alias+".fechaaltaperfil")); index++;
			o.setNacionalidad(rs.getString(alias+".nacionalidad")); index++;
			o.setEssocio(rs.getInt(alias+".essocio")); index++;
			o.setFechaingreso(rs.getDate(alias+".fechaingreso")); index++;
			o.setPuesto(rs.getString(alias+".puesto")); index++;
			o.setSobrenombre(rs.getString(alias+".sobrenombre")); index++;
			o.setObservaciones(rs.getString(alias+".observaciones")); index++;
			o.setObservaciones1(rs.getString(alias+".observaciones1")); index++;
			o.setSueldo(rs.getDouble(alias+".sueldo")); index++;
			o.setTipopago(rs.getInt(alias+".tipopago")); index++;
			o.setTiponomina(rs.getInt(alias+".tiponomina")); index++;
			o.setIdnomina(rs.getString(alias+".idnomina")); index++;
			o.setIdpersonaalta(rs.getInt(alias+".idpersonaalta")); index++;
			o.setHoraalta(rs.getTime(alias+".horaalta")); index++;
			o.setFechacaptura(rs.getDate(alias+".fechacaptura")); index++;
			o.setCredinfonavit(rs.getString(alias+".credinfonavit")); index++;
			o.setAsegurado(rs.getInt(alias+".asegurado")); index++;
			o.setIdcontrato(rs.getInt(alias+".idcontrato")); index++;
			o.setFreingreso(rs.getDate(alias+".freingreso")); index++;
			o.setFechamod(rs.getDate(alias+".fechamod")); index++;
			o.setHoramod(rs.getTime(alias+".horamod")); index++;
			o.setIdescolaridad(rs.getInt(alias+".idescolaridad")); index++;
			o.setIddocumento(rs.getInt(alias+".iddocumento")); index++;
			o.setCarrera(rs.getString(alias+".carrera")); index++;

            
            // After the 66 reads, index has grown by 66, so a caller passing 1 hands 67 to the
            // next DAO. The next Join comes from the same iterator and is passed on as actual, so
            // the order of the JoinBuilder decides which DAO reads which alias.
            if(join.hasNext()){
                Join j = join.next();
                
                // A Join without a DAO class cannot be mapped; this RuntimeException reaches
                // findBy's catch, which logs it and returns null.
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    // The DAO is fetched by class from the Guice injector, so each joined DAO
                    // class must be bound there.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                // This is the last Join in the chain, so the result map that the outer levels add
                // to is started here.
                mc = new ModelMap(new HashMap<>());                
            }
    	
            // This level's entity is added under its alias to the map returned by the nested call
            // or created just above.
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ between before and after,
     * each set to after's value and keyed by after's idusuario, then renders it with the values
     * inline. Returns an empty string when nothing differs. The result is only text for lastQuery
     * and is never executed here. Numeric fields are compared with !=, strings with before's
     * equals, and dates and times through a null-aware pair of branches.
     */
    private String getShortUpdate(Personal before, Personal after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>(); String temp = SHORT_UPDATE_BASE; 

		// Columns are checked in table order. Each changed column appends "col = ?, " and adds its
		// new value, which keeps the text and the value list aligned.
		if(before.getIdpersonal()!=after.getIdpersonal()){
			temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());
		}	
		// Strings are compared with the stored value as the receiver. A null new value counts as a
		// change and is listed with a null value, while the stored value itself is expected to be
		// non-null.
		if(!before.getIdusuario().equals(after.getIdusuario())){
			temp += "idusuario = ?, "; lista.add(after.getIdusuario());
		}	
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, "; lista.add(after.getIdoficina());
		}	
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, "; lista.add(after.getNombre());
		}	
		if(!before.getApepaterno().equals(after.getApepaterno())){
			temp += "apepaterno = ?, "; lista.add(after.getApepaterno());
		}	
		if(!before.getApematerno().equals(after.getApematerno())){
			temp += "apematerno = ?, "; lista.add(after.getApematerno());
		}	
		// Date fields use two branches. The first catches a non-null stored value that differs
		// from the new one, including a new value of null. The else-if catches a null stored value
		// paired with a non-null new one. If both are null the field is unchanged. For example, a
		// stored null with a new date takes the second branch, and two equal dates take neither.
		if(before.getFechanacimiento()!=null && !before.getFechanacimiento().equals(after.getFechanacimiento())){
			temp += "fechanacimiento = ?, "; lista.add(after.getFechanacimiento());
		}else if(before.getFechanacimiento()!=after.getFechanacimiento() && (before.getFechanacimiento()==null || after.getFechanacimiento()==null)){
            temp += "fechanacimiento = ?, "; lista.add(after.getFechanacimiento());
        }
		if(!before.getSexo().equals(after.getSexo())){
			temp += "sexo = ?, "; lista.add(after.getSexo());
		}	
		if(!before.getRfc().equals(after.getRfc())){
			temp += "rfc = ?, "; lista.add(after.getRfc());
		}	
		if(!before.getImss().equals(after.getImss())){
			temp += "imss = ?, "; lista.add(after.getImss());
		}	
		if(!before.getCurp().equals(after.getCurp())){
			temp += "curp = ?, "; lista.add(after.getCurp());
		}	
		if(!before.getNocartilla().equals(after.getNocartilla())){
			temp += "nocartilla = ?, "; lista.add(after.getNocartilla());
		}	
		if(!before.getNolic().equals(after.getNolic())){
			temp += "nolic = ?, "; lista.add(after.getNolic());
		}	
		if(!before.getTipolic().equals(after.getTipolic())){
			temp += "tipolic = ?, "; lista.add(after.getTipolic());
		}	
		if(before.getFechaexplic()!=null && !before.getFechaexplic().equals(after.getFechaexplic())){
			temp += "fechaexplic = ?, "; lista.add(after.getFechaexplic());
		}else if(before.getFechaexplic()!=after.getFechaexplic() && (before.getFechaexplic()==null || after.getFechaexplic()==null)){
            temp += "fechaexplic = ?, "; lista.add(after.getFechaexplic());
        }
		if(before.getFechavenlic()!=null && !before.getFechavenlic().equals(after.getFechavenlic())){
			temp += "fechavenlic = ?, "; lista.add(after.getFechavenlic());
		}else if(before.getFechavenlic()!=after.getFechavenlic() && (before.getFechavenlic()==null || after.getFechavenlic()==null)){
            temp += "fechavenlic = ?, "; lista.add(after.getFechavenlic());
        }
		if(!before.getNopasaporte().equals(after.getNopasaporte())){
			temp += "nopasaporte = ?, "; lista.add(after.getNopasaporte());
		}	
		if(before.getFechaexppas()!=null && !before.getFechaexppas().equals(after.getFechaexppas())){
			temp += "fechaexppas = ?, "; lista.add(after.getFechaexppas());
		}else if(before.getFechaexppas()!=after.getFechaexppas() && (before.getFechaexppas()==null || after.getFechaexppas()==null)){
            temp += "fechaexppas = ?, "; lista.add(after.getFechaexppas());
        }
		if(before.getFechavenpas()!=null && !before.getFechavenpas().equals(after.getFechavenpas())){
			temp += "fechavenpas = ?, "; lista.add(after.getFechavenpas());
		}else if(before.getFechavenpas()!=after.getFechavenpas() && (before.getFechavenpas()==null || after.getFechavenpas()==null)){
            temp += "fechavenpas = ?, "; lista.add(after.getFechavenpas());
        }
		if(!before.getCalle().equals(after.getCalle())){
			temp += "calle = ?, "; lista.add(after.getCalle());
		}	
		if(!before.getNoexterior().equals(after.getNoexterior())){
			temp += "noexterior = ?, "; lista.add(after.getNoexterior());
		}	
		if(!before.getNointerior().equals(after.getNointerior())){
			temp += "nointerior = ?, "; lista.add(after.getNointerior());
		}	
		if(!before.getColonia().equals(after.getColonia())){
			temp += "colonia = ?, "; lista.add(after.getColonia());
		}	
		if(!before.getDelegacion().equals(after.getDelegacion())){
			temp += "delegacion = ?, "; lista.add(after.getDelegacion());
		}	
		if(!before.getCp().equals(after.getCp())){
			temp += "cp = ?, "; lista.add(after.getCp());
		}	
		if(before.getIdciudad()!=after.getIdciudad()){
			temp += "idciudad = ?, "; lista.add(after.getIdciudad());
		}	
		if(!before.getTel().equals(after.getTel())){
			temp += "tel = ?, "; lista.add(after.getTel());
		}	
		if(!before.getLada().equals(after.getLada())){
			temp += "lada = ?, "; lista.add(after.getLada());
		}	
		if(before.getEdocivil()!=after.getEdocivil()){
			temp += "edocivil = ?, "; lista.add(after.getEdocivil());
		}	
		if(!before.getAlergias().equals(after.getAlergias())){
			temp += "alergias = ?, "; lista.add(after.getAlergias());
		}	
		if(!before.getTiposan().equals(after.getTiposan())){
			temp += "tiposan = ?, "; lista.add(after.getTiposan());
		}	
		if(before.getStatus()!=after.getStatus()){
			temp += "status = ?, "; lista.add(after.getStatus());
		}	
		if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, "; lista.add(after.getFechaalta());
		}else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)){
            temp += "fechaalta = ?, "; lista.add(after.getFechaalta());
        }
		if(!before.getFoto().equals(after.getFoto())){
			temp += "foto = ?, "; lista.add(after.getFoto());
		}	
		if(!before.getVoz().equals(after.getVoz())){
			temp += "voz = ?, "; lista.add(after.getVoz());
		}	
		if(!before.getE_mail().equals(after.getE_mail())){
			temp += "e_mail = ?, "; lista.add(after.getE_mail());
		}	
		if(!before.getFotoperfil().equals(after.getFotoperfil())){
			temp += "fotoperfil = ?, "; lista.add(after.getFotoperfil());
		}	
		if(before.getFechafoto()!=null && !before.getFechafoto().equals(after.getFechafoto())){
			temp += "fechafoto = ?, "; lista.add(after.getFechafoto());
		}else if(before.getFechafoto()!=after.getFechafoto() && (before.getFechafoto()==null || after.getFechafoto()==null)){
            temp += "fechafoto = ?, "; lista.add(after.getFechafoto());
        }
		if(before.getFechaaltafoto()!=null && !before.getFechaaltafoto().equals(after.getFechaaltafoto())){
			temp += "fechaaltafoto = ?, "; lista.add(after.getFechaaltafoto());
		}else if(before.getFechaaltafoto()!=after.getFechaaltafoto() && (before.getFechaaltafoto()==null || after.getFechaaltafoto()==null)){
            temp += "fechaaltafoto = ?, "; lista.add(after.getFechaaltafoto());
        }
		if(before.getCuenta()!=after.getCuenta()){
			temp += "cuenta = ?, "; lista.add(after.getCuenta());
		}	
		if(before.getMayor()!=after.getMayor()){
			temp += "mayor = ?, "; lista.add(after.getMayor());
		}	
		if(before.getFechafotoperfil()!=null && !before.getFechafotoperfil().equals(after.getFechafotoperfil())){
			temp += "fechafotoperfil = ?, "; lista.add(after.getFechafotoperfil());
		}else if(before.getFechafotoperfil()!=after.getFechafotoperfil() && (before.getFechafotoperfil()==null || after.getFechafotoperfil()==null)){
            temp += "fechafotoperfil = ?, "; lista.add(after.getFechafotoperfil());
        }
		if(before.getFechaaltaperfil()!=null && !before.getFechaaltaperfil().equals(after.getFechaaltaperfil())){
			temp += "fechaaltaperfil = ?, "; lista.add(after.getFechaaltaperfil());
		}else if(before.getFechaaltaperfil()!=after.getFechaaltaperfil() && (before.getFechaaltaperfil()==null || after.getFechaaltaperfil()==null)){
            temp += "fechaaltaperfil = ?, "; lista.add(after.getFechaaltaperfil());
        }
		if(!before.getNacionalidad().equals(after.getNacionalidad())){
			temp += "nacionalidad = ?, "; lista.add(after.getNacionalidad());
		}	
		if(before.getEssocio()!=after.getEssocio()){
			temp += "essocio = ?, "; lista.add(after.getEssocio());
		}	
		if(before.getFechaingreso()!=null && !before.getFechaingreso().equals(after.getFechaingreso())){
			temp += "fechaingreso = ?, "; lista.add(after.getFechaingreso());
		}else if(before.getFechaingreso()!=after.getFechaingreso() && (before.getFechaingreso()==null || after.getFechaingreso()==null)){
            temp += "fechaingreso = ?, "; lista.add(after.getFechaingreso());
        }
		if(!before.getPuesto().equals(after.getPuesto())){
			temp += "puesto = ?, "; lista.add(after.getPuesto());
		}	
		if(!before.getSobrenombre().equals(after.getSobrenombre())){
			temp += "sobrenombre = ?, "; lista.add(after.getSobrenombre());
		}	
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, "; lista.add(after.getObservaciones());
		}	
		if(!before.getObservaciones1().equals(after.getObservaciones1())){
			temp += "observaciones1 = ?, "; lista.add(after.getObservaciones1());
		}	
		// sueldo is compared as a double with !=, so any numeric difference, however small, is
		// reported as a change.
		if(before.getSueldo()!=after.getSueldo()){
			temp += "sueldo = ?, "; lista.add(after.getSueldo());
		}	
		if(before.getTipopago()!=after.getTipopago()){
			temp += "tipopago = ?, "; lista.add(after.getTipopago());
		}	
		if(before.getTiponomina()!=after.getTiponomina()){
			temp += "tiponomina = ?, "; lista.add(after.getTiponomina());
		}	
		if(!before.getIdnomina().equals(after.getIdnomina())){
			temp += "idnomina = ?, "; lista.add(after.getIdnomina());
		}	
		if(before.getIdpersonaalta()!=after.getIdpersonaalta()){
			temp += "idpersonaalta = ?, "; lista.add(after.getIdpersonaalta());
		}	
		if(before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta())){
			temp += "horaalta = ?, "; lista.add(after.getHoraalta());
		}else if(before.getHoraalta()!=after.getHoraalta() && (before.getHoraalta()==null || after.getHoraalta()==null)){
            temp += "horaalta = ?, "; lista.add(after.getHoraalta());
        }
		if(before.getFechacaptura()!=null && !before.getFechacaptura().equals(after.getFechacaptura())){
			temp += "fechacaptura = ?, "; lista.add(after.getFechacaptura());
		}else if(before.getFechacaptura()!=after.getFechacaptura() && (before.getFechacaptura()==null || after.getFechacaptura()==null)){
            temp += "fechacaptura = ?, "; lista.add(after.getFechacaptura());
        }
		if(!before.getCredinfonavit().equals(after.getCredinfonavit())){
			temp += "credinfonavit = ?, "; lista.add(after.getCredinfonavit());
		}	
		if(before.getAsegurado()!=after.getAsegurado()){
			temp += "asegurado = ?, "; lista.add(after.getAsegurado());
		}	
		if(before.getIdcontrato()!=after.getIdcontrato()){
			temp += "idcontrato = ?, "; lista.add(after.getIdcontrato());
		}	
		if(before.getFreingreso()!=null && !before.getFreingreso().equals(after.getFreingreso())){
			temp += "freingreso = ?, "; lista.add(after.getFreingreso());
		}else if(before.getFreingreso()!=after.getFreingreso() && (before.getFreingreso()==null || after.getFreingreso()==null)){
            temp += "freingreso = ?, "; lista.add(after.getFreingreso());
        }
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, "; lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, "; lista.add(after.getFechamod());
        }
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, "; lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, "; lista.add(after.getHoramod());
        }
		if(before.getIdescolaridad()!=after.getIdescolaridad()){
			temp += "idescolaridad = ?, "; lista.add(after.getIdescolaridad());
		}	
		if(before.getIddocumento()!=after.getIddocumento()){
			temp += "iddocumento = ?, "; lista.add(after.getIddocumento());
		}	
		if(!before.getCarrera().equals(after.getCarrera())){
			temp += "carrera = ?, "; lista.add(after.getCarrera());
		}	
       
		
        // If the text still equals the base, no column differed. Otherwise the trailing ", " is
        // cut off (length minus 2) before the WHERE is appended. For example, if only nombre and
        // status changed, the text becomes "UPDATE personal.personal SET nombre = ?, status = ?
        // WHERE idusuario = ?" with three values.
        if(!temp.equals(SHORT_UPDATE_BASE)){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idusuario = ?"; lista.add(after.getIdusuario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // An empty string means edit reports an empty lastQuery after an update that changed
            // nothing.
            return "";
        }
    } 
}
