/*
 * Reads and writes rows of the personal.cuerponominaestibadores table over JDBC, each row
 * identified by the three columns idnominaestibadores, idpersonal and idtipocontestado. Every
 * database method opens its own connection for the injected server name, binds values through
 * PreparedParams, renders the statement with its values into lastQuery and closes its resources in
 * finally. Failures are logged with that rendered text and reported as -1 or null rather than
 * thrown. edit first calls find to load the stored row, then replaces lastQuery with a statement
 * naming only the changed columns. The join variant of findBy walks a JoinBuilder chain through
 * getMapFromRS, handing each further join to that join's own DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerponominaestibadores;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Stateless apart from lastQuery, so one instance can serve many calls, but each call overwrites
 * the recorded query text.
 */
public class CuerponominaestibadoresDao implements GenericDao<Cuerponominaestibadores> {

    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed to persistencia.connect on every call to
     * choose the database.
     */
    protected String server;
    
    /**
     * Holds the rendered text of the latest statement for logging and auditing; most methods reset
     * it to "" first, so read it right after the call whose query you need.
     */
    protected String lastQuery;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerponominaestibadores";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerponominaestibadores";
    private static final String FIND_BY_ID = "SELECT * FROM personal.cuerponominaestibadores WHERE idnominaestibadores = ? AND idpersonal = ? AND idtipocontestado = ? ";
    /**
     * No column list, so the nine placeholders must follow the table's physical column order;
     * create binds them in exactly that order.
     */
    private static final String INSERT = "INSERT INTO personal.cuerponominaestibadores VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.cuerponominaestibadores WHERE idnominaestibadores = ? AND idpersonal = ? AND idtipocontestado = ? ";
    /**
     * The six non-key columns come first and the three key columns last, so edit binds the keys at
     * positions 7 to 9.
     */
    private static final String UPDATE = "UPDATE personal.cuerponominaestibadores SET idtarjeta = ?, sueldo = ?, deducciones = ?, sueldonetofiscal = ?, sueldoneto = ?, tiponomina = ? WHERE idnominaestibadores = ? AND idpersonal = ? AND idtipocontestado = ?";
    
    @Inject
    public CuerponominaestibadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cuerponominaestibadores o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdnominaestibadores());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdtarjeta());
            pp.setDouble(i++, o.getSueldo());
            pp.setDouble(i++, o.getDeducciones());
            pp.setDouble(i++, o.getSueldonetofiscal());
            pp.setDouble(i++, o.getSueldoneto());
            pp.setInt(i++, o.getTiponomina());
            pp.setInt(i++, o.getIdtipocontestado());
            // lastQuery is filled before execution so that a failing insert is logged with its
            // full values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Cuerponominaestibadores obj) {
        this.lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so the read and the
        // update run on separate connections.
        Cuerponominaestibadores original = this.find(obj);
        int key;
        if(original != null) {
			Cuerponominaestibadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtarjeta());
                pp.setDouble(i++, o.getSueldo());
                pp.setDouble(i++, o.getDeducciones());
                pp.setDouble(i++, o.getSueldonetofiscal());
                pp.setDouble(i++, o.getSueldoneto());
                pp.setInt(i++, o.getTiponomina());
                // Key values go last to match the WHERE placeholders after the six SET values.
                pp.setInt(i++, o.getIdnominaestibadores());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdtipocontestado());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful update
                // lastQuery becomes the diff. For example, if only sueldo went from 100.0 to
                // 120.0, it reads as an UPDATE setting sueldo to 120.0 where the three keys match;
                // it is "" if nothing changed.
                if(key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Cuerponominaestibadores o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdnominaestibadores());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdtipocontestado());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Cuerponominaestibadores find(Cuerponominaestibadores o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdnominaestibadores());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdtipocontestado());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                // Returning from inside try still runs the finally block, so the connection is
                // closed on the not-found path too.
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try {
            // Three shapes: no criteria sends the join SQL alone; criteria without values are
            // appended directly, so their text must start with its own clause (such as ORDER BY);
            // criteria with values get " WHERE " inserted first.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, so the list must follow
                    // the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and a null current join, so
                // the first join's alias is taken from the iterator and mapping always starts at
                // this table.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
	@Override
    public List<Cuerponominaestibadores> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Cuerponominaestibadores o = null;
        List<Cuerponominaestibadores> list = new ArrayList<Cuerponominaestibadores>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
                if(o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Cuerponominaestibadores> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
    public Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
		Date o;
		Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
	}

    @Override
    public Cuerponominaestibadores getEntityFromRS(ResultSet rs) throws SQLException {
        Cuerponominaestibadores o = null;
        if(rs != null) {
            o = new Cuerponominaestibadores();
			o.setIdnominaestibadores(rs.getInt("idnominaestibadores"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdtarjeta(rs.getInt("idtarjeta"));
			o.setSueldo(rs.getDouble("sueldo"));
			o.setDeducciones(rs.getDouble("deducciones"));
			o.setSueldonetofiscal(rs.getDouble("sueldonetofiscal"));
			o.setSueldoneto(rs.getDouble("sueldoneto"));
			o.setTiponomina(rs.getInt("tiponomina"));
			o.setIdtipocontestado(rs.getInt("idtipocontestado"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuerponominaestibadores o = null;
        // Returns null when rs or join is null; findBy drops null results instead of adding them.
        if(rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already took this join from the iterator;
            // otherwise this table is the head of the chain and takes the next join itself.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuerponominaestibadores();
// Columns are looked up by alias-qualified labels, so the join SQL must expose this table's
// columns under that alias.
o.setIdnominaestibadores(rs.getInt(alias + "." + "idnominaestibadores"));
// index moves on by one per column read, nine in all, and is passed to the next DAO in the chain.
index++;
o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
index++;
o.setIdtarjeta(rs.getInt(alias + "." + "idtarjeta"));
index++;
o.setSueldo(rs.getDouble(alias + "." + "sueldo"));
index++;
o.setDeducciones(rs.getDouble(alias + "." + "deducciones"));
index++;
o.setSueldonetofiscal(rs.getDouble(alias + "." + "sueldonetofiscal"));
index++;
o.setSueldoneto(rs.getDouble(alias + "." + "sueldoneto"));
index++;
o.setTiponomina(rs.getInt(alias + "." + "tiponomina"));
index++;
o.setIdtipocontestado(rs.getInt(alias + "." + "idtipocontestado"));
index++;

            // With joins left, the next join's DAO class is resolved through the injector and
            // continues on the same row. The deepest link creates the map and each link adds its
            // model on the way back. For a chain a then b, b's DAO creates the map and adds b,
            // then this DAO adds a.
            if(join.hasNext()) {
                Join j = join.next();
                // This exception is caught by findBy, which logs it and returns null for the whole
                // query.
                if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a rendered UPDATE listing only the columns whose values differ, with doubles compared
     * exactly. When called from edit, before was found by after's keys, so the key columns
     * normally match and appear only in the WHERE clause.
     */
    private String getShortUpdate(Cuerponominaestibadores before, Cuerponominaestibadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.cuerponominaestibadores SET ";
        if (before.getIdnominaestibadores() != after.getIdnominaestibadores()) {
            temp += "idnominaestibadores = ?, ";
            lista.add(after.getIdnominaestibadores());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdtarjeta() != after.getIdtarjeta()) {
            temp += "idtarjeta = ?, ";
            lista.add(after.getIdtarjeta());
        }
        if (before.getSueldo() != after.getSueldo()) {
            temp += "sueldo = ?, ";
            lista.add(after.getSueldo());
        }
        if (before.getDeducciones() != after.getDeducciones()) {
            temp += "deducciones = ?, ";
            lista.add(after.getDeducciones());
        }
        if (before.getSueldonetofiscal() != after.getSueldonetofiscal()) {
            temp += "sueldonetofiscal = ?, ";
            lista.add(after.getSueldonetofiscal());
        }
        if (before.getSueldoneto() != after.getSueldoneto()) {
            temp += "sueldoneto = ?, ";
            lista.add(after.getSueldoneto());
        }
        if (before.getTiponomina() != after.getTiponomina()) {
            temp += "tiponomina = ?, ";
            lista.add(after.getTiponomina());
        }
        if (before.getIdtipocontestado() != after.getIdtipocontestado()) {
            temp += "idtipocontestado = ?, ";
            lista.add(after.getIdtipocontestado());
        }
        // The text still equals the bare prefix only when no column differed.
        if(!temp.equals("UPDATE personal.cuerponominaestibadores SET ")) {
            // Removes the trailing ", " left by the last appended assignment before the WHERE
            // clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idnominaestibadores = ? AND idpersonal = ? AND idtipocontestado = ?";
            // Key values are added after the changed values so the list matches the order of the ?
            // marks in the finished text.
            lista.add(after.getIdnominaestibadores());
            lista.add(after.getIdpersonal());
            lista.add(after.getIdtipocontestado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
