/*
 * Reads and writes rows of the siat.seriellantascargoa table, identified by the composite key
 * idordenservicio, idllanta and serie. Each public method opens its own connection for the
 * injected server name, runs one prepared statement, and closes the result set, statement and
 * connection in a finally block. Each statement method resets lastQuery and then stores the SQL
 * with its parameter values filled in, so a caller can read it through getLastQuery after the
 * call. After a successful update, edit replaces it with a shorter UPDATE that lists only the
 * changed columns. The join variant of findBy builds nested ModelMap results by chaining
 * getMapFromRS across DAOs that the injector resolves.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Seriellantascargoa;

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

public class SeriellantascargoaDao implements GenericDao<Seriellantascargoa> {

    /**
     * Source of connections: every method calls connect(server) and closes the connection itself
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by all methods, so it reflects whichever call ran last on this DAO; it
     * is empty between the reset at the start of a call and the formatting of its statement, so a
     * failure before formatting logs an empty query.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); the criteria text is appended to it, with or without " WHERE ".
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.seriellantascargoa";

    /**
     * Base for findBy(cb); an empty or null criteria leaves it as a full-table select.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.seriellantascargoa";

    /**
     * Composite key lookup whose parameters are bound in the order idordenservicio, idllanta,
     * serie.
     */
    private static final String FIND_BY_ID = "SELECT * "
            + "FROM siat.seriellantascargoa "
            + "WHERE idordenservicio = ? "
            + "AND idllanta = ? "
            + "AND serie = ? ";

    /**
     * No column list, so the eight values follow the table's column order, which create binds as
     * idordenservicio, idllanta, serie, idcargoa, importe, fecha, hora, idpersonal.
     */
    private static final String INSERT = "INSERT INTO siat.seriellantascargoa "
            + "VALUES (?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM siat.seriellantascargoa "
            + "WHERE idordenservicio = ? "
            + "AND idllanta = ? "
            + "AND serie = ? ";

    /**
     * Key columns appear only in the WHERE clause, so edit cannot change a row's key; five SET
     * parameters are bound first, then the three key parameters.
     */
    private static final String UPDATE = "UPDATE siat.seriellantascargoa "
            + "SET idcargoa = ?, "
            + "importe = ?, "
            + "fecha = ?, "
            + "hora = ?, "
            + "idpersonal = ? "
            + "WHERE idordenservicio = ? "
            + "AND idllanta = ? "
            + "AND serie = ?";

    @Inject
    public SeriellantascargoaDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Seriellantascargoa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;

            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdllanta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdcargoa());
            pp.setDouble(i++, o.getImporte());
            // The model's date and time are converted to java.sql types through getTime(); a null
            // stays null instead of having getTime called on it.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            
            // Set before execution so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Seriellantascargoa obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery itself, which is why edit's own reset above has no
        // lasting effect.
        Seriellantascargoa original = find(obj);
        if (original != null) {
            Seriellantascargoa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps); 
                
                int i = 1;

                pp.setInt(i++, o.getIdcargoa());
                pp.setDouble(i++, o.getImporte());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdllanta());
                pp.setString(i++, o.getSerie());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After execution the full UPDATE text is replaced by the shorter form from
                // getShortUpdate, which is an empty string when no column differed from the stored
                // row.
                if(key >= 0)
                	lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Seriellantascargoa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps); 
            
            int i = 1;

            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdllanta());
            pp.setString(i++, o.getSerie());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Seriellantascargoa find(Seriellantascargoa o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps); 
            
            int i = 1;

            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdllanta());
            pp.setString(i++, o.getSerie());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the criteria carries no bound values, its text is appended without " WHERE
                // ", so getPreparedCriteria must then supply its own leading clause or be empty.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally starting at 1, in the order getValuesList
                    // returns them, matching the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias is the one used for this table's columns.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Seriellantascargoa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Seriellantascargoa o = null;
        List<Seriellantascargoa> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Seriellantascargoa> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unchanged.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        int rows = 0;
        
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Seriellantascargoa getEntityFromRS(ResultSet rs) throws SQLException {
        Seriellantascargoa o = null;
        if (rs != null) {
            o = new Seriellantascargoa();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setSerie(rs.getString("serie"));
            o.setIdcargoa(rs.getInt("idcargoa"));
            o.setImporte(rs.getDouble("importe"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seriellantascargoa o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Seriellantascargoa();
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            index++;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setIdcargoa(rs.getInt(alias + ".idcargoa"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                GenericDao dao;
                if (j.getDao() != null) {
                    // The DAO for the next join is created from its class through the shared Guice
                    // injector, so that class must be bound or constructible by the injector.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The end of the join chain creates the map that every earlier level adds its
                // model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Seriellantascargoa before,Seriellantascargoa after) throws SQLException{
    	// Builds an UPDATE text for lastQuery only and never executes it. Each column whose value
    	// differs appends "column = ?, " and its new value, the trailing comma and space are
    	// trimmed, and the key values from after are appended for the WHERE clause. For example,
    	// if importe changes from 100.0 to 120.0 and nothing else changes, the result is the
    	// statement with SET importe = ? formatted with 120.0 and the three key values.
    	ArrayList<Object> lista = new ArrayList<Object>();
    	String temp = "UPDATE siat.seriellantascargoa SET ";
    	
    	if(before.getIdordenservicio() != after.getIdordenservicio()){
    		temp += "idordenservicio = ?, ";
    		lista.add(after.getIdordenservicio());
    	}
		if(before.getIdllanta() != after.getIdllanta()){
    		temp += "idllanta = ?, ";
    		lista.add(after.getIdllanta());
    	}
		if(!before.getSerie().equals(after.getSerie())){
    		temp += "serie = ?, ";
    		lista.add(after.getSerie());
    	}
		if(before.getIdcargoa() != after.getIdcargoa()){
    		temp += "idcargoa = ?, ";
    		lista.add(after.getIdcargoa());
    	}
		// Exact double comparison, so even a tiny difference such as 100.0 against 100.0000001 is
		// listed as a change.
		if(before.getImporte() != after.getImporte()){
    		temp += "importe = ?, ";
    		lista.add(after.getImporte());
    	}
		// The first branch covers a non-null old date that differs, including a new value of null;
		// the else branch covers a null old date with a non-null new one; when both are null
		// nothing is added.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
    		temp += "fecha = ?, ";
    		lista.add(after.getFecha());
    	} else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
    		temp += "fecha = ?, ";
    		lista.add(after.getFecha());
    	}
		// Same null handling as fecha: a change in either direction between null and a value is
		// recorded, and two nulls are not.
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
    		temp += "hora = ?, ";
    		lista.add(after.getHora());
    	} else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
    		temp += "hora = ?, ";
    		lista.add(after.getHora());
    	}
		if(before.getIdpersonal() != after.getIdpersonal()){
    		temp += "idpersonal = ?, ";
    		lista.add(after.getIdpersonal());
    	}

		// If the text still equals the initial prefix, no column changed and an empty string is
		// returned.
		if(!temp.equals("UPDATE siat.seriellantascargoa SET ")) {
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idordenservicio = ? AND idllanta = ? AND serie = ?";
			lista.add(after.getIdordenservicio());
			lista.add(after.getIdllanta());
			lista.add(after.getSerie());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else return "";
    }    
    
}
