/*
 * Data access for the camiones.revisiones table over plain JDBC, mapping rows to and from
 * Revisiones objects. Each method that touches the database gets a fresh connection from
 * persistencia under the injected server name, binds values through a prepared statement, and
 * closes the result set, statement and connection in finally. Before running, most of them store a
 * readable rendering of the SQL in lastQuery, which callers read afterwards and which is also
 * passed to the logger when an SQLException is caught and turned into -1 or null. edit calls find
 * first, so that getShortUpdate can log only the columns that changed. The join variant of findBy
 * chains getMapFromRS across the DAOs named in a JoinBuilder, and the IGNORE flag decides which
 * INSERT create uses.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Revisiones;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class RevisionesDao implements GenericDao<Revisiones> {
    
	/**
	 * Source of connections; every database call asks it for a new connection with server and
	 * closes it itself.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect, bound by the injection name shown on the
	 * constructor.
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest operation on this instance; most methods reset it to "" first,
	 * and after edit it holds only the changed columns or stays "" when nothing differed.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; false until setIGNORE changes it,
	 * and the setting sticks for later creates on this instance.
	 */
	protected boolean IGNORE = false;

    @Inject
    public RevisionesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
		this.IGNORE = false;
    }

    /**
     * Meant to be read right after an operation; getCurrentDate neither resets nor sets it, so it
     * keeps the previous value then.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.revisiones";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.revisiones";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.revisiones WHERE idRevision = ? ";
    /**
     * Values are positional with no column list: null lets the database assign idRevision, and the
     * four placeholders follow the table's remaining columns in the same order create binds them.
     */
    private static final String INSERT = "INSERT INTO camiones.revisiones VALUES (null,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.revisiones VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.revisiones WHERE idRevision = ? ";
    /**
     * getShortUpdate cuts this text at "SET" and at " WHERE ", so both keywords must stay in it.
     */
    private static final String UPDATE = "UPDATE camiones.revisiones SET idAjuste = ?, idFormulario = ?, fechaAlta = ?, horaAlta = ? WHERE idRevision = ?";
	@Override
    public long create(Revisiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
			if(isIGNORE())
            	ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);			
            // PreparedParams binds into ps and also records the values, so getParamLIst can render
            // them into lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            /* ASIGNACIÓN DE PARAMETROS*/
            pp.setInt(i++, o.getIdAjuste());
            pp.setLong(i++, o.getIdFormulario());
            // Dates are carried over through their epoch milliseconds; a null field is bound as
            // null.
            pp.setDate(i++, o.getFechaAlta() != null ? new java.sql.Date(o.getFechaAlta().getTime()) : null);
            pp.setTime(i++, o.getHoraAlta() != null ? new java.sql.Time(o.getHoraAlta().getTime()) : null);
            
			// lastQuery is built before execution so a failing insert is logged with its full
			// statement.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the row count, e.g. 1; if the driver returns a generated key, say
            // 57, that replaces it.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;        
    }

    @Override
    public int edit(Revisiones obj) {
        lastQuery = "";
        // find resets lastQuery and uses its own connection, which it has closed before the update
        // connection is opened.
        Revisiones o, original = this.find(obj);
        int key;
        if (original == null) {
            return -1;
        }
        o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            /* ASIGNACIÓN DE PARAMETROS*/
            pp.setInt(i++, o.getIdAjuste());
            pp.setLong(i++, o.getIdFormulario());
            pp.setDate(i++, o.getFechaAlta() != null ? new java.sql.Date(o.getFechaAlta().getTime()) : null);
            pp.setTime(i++, o.getHoraAlta() != null ? new java.sql.Time(o.getHoraAlta().getTime()) : null);
            // idRevision is bound last because it fills the WHERE placeholder after the four SET
            // values.
            pp.setLong(i++, o.getIdRevision());
          
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            // executeUpdate does not return negative counts, so once the update runs lastQuery is
            // always replaced by the short form, even when it matched zero rows.
            if (key >= 0) 
                lastQuery = getShortUpdate(original, o);            
            

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;        
    }
    
    @Override
    public int remove(Revisiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdRevision());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

           key = ps.executeUpdate();


        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;        
    }

    @Override
    public Revisiones find(Revisiones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdRevision());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning here still runs finally, so the statement and connection are closed on the
            // not-found path too.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);


        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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
        if (jb == null) {
            return new ArrayList<>();
        }        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With values, " WHERE " is inserted before the criteria; with a null or empty value
            // list the criteria text is appended with no separator, so any keyword and leading
            // space must come from it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // A new iterator per row makes every row's mapping start from the first join,
                // beginning at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;        
    }

    @Override
    public List<Revisiones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Revisiones o = null;
        List<Revisiones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;        
    }
    
    @Override
    public List<Revisiones> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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
        // Counts with the fixed COUNT(*) query, optionally filtered by cb.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Revisiones getEntityFromRS(ResultSet rs) throws SQLException {
        Revisiones o = null;
        if (rs != null) {
            o = new Revisiones();
            
            o.setIdRevision(rs.getLong("idRevision"));
            o.setIdAjuste(rs.getInt("idAjuste"));
            o.setIdFormulario(rs.getLong("idFormulario"));
            o.setFechaAlta(rs.getDate("fechaAlta"));
            o.setHoraAlta(rs.getTime("horaAlta"));
        } else {
            o = null;
        }
        return o;        
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Revisiones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }            
            o = new Revisiones();
            o.setIdRevision(rs.getLong(alias + ".idRevision"));
            // index counts the five columns this table takes and is passed on to the next DAO;
            // reads here go by label, not by index.
            index++;
            o.setIdAjuste(rs.getInt(alias + ".idAjuste"));
            index++;
            o.setIdFormulario(rs.getLong(alias + ".idFormulario"));
            index++;
            o.setFechaAlta(rs.getDate(alias + ".fechaAlta"));
            index++;
            o.setHoraAlta(rs.getTime(alias + ".horaAlta"));
            index++;
			
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class stops the whole mapping; findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector by the class the Join names, and its
                // getMapFromRS continues with the same ResultSet and iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO then adds to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } else {
            mc = null;
        }
        return mc;       
    }

    /* Metodo con compraración entre el objeto a modificar y el original.*/
    private String getShortUpdate(Revisiones before, Revisiones after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = UPDATE;
        // Keeps the text up to and including "SET" plus a space, which is the base the changed
        // columns are appended to.
        temp = temp.substring(0, temp.indexOf("SET") + 3) + " ";
        //revision
		if (before.getIdRevision() != after.getIdRevision()) {
            temp += "idRevision = ?, ";
            lista.add(after.getIdRevision());
        }
        
        //ajuste
		if (before.getIdAjuste() != after.getIdAjuste()) {
            temp += "idAjuste = ?, ";
            lista.add(after.getIdAjuste());
        }
        
        //formulario
		if (before.getIdFormulario() != after.getIdFormulario()) {
            temp += "idFormulario = ?, ";
            lista.add(after.getIdFormulario());
        }
        
        //fecha
        if (before.getFechaAlta() != null && !before.getFechaAlta().equals(after.getFechaAlta())) {
            temp += "fechaAlta = ?, ";
            lista.add(after.getFechaAlta());
        } else if (before.getFechaAlta() != after.getFechaAlta() && (before.getFechaAlta() == null || after.getFechaAlta() == null)) {
            temp += "fechaAlta = ?, ";
            lista.add(after.getFechaAlta());
        }
        
        //hora
        if (before.getHoraAlta() != null && !before.getHoraAlta().equals(after.getHoraAlta())) {
            temp += "horaAlta = ?, ";
            lista.add(after.getHoraAlta());
        } else if (before.getHoraAlta() != after.getHoraAlta() && (before.getHoraAlta() == null || after.getHoraAlta() == null)) {
            temp += "horaAlta = ?, ";
            lista.add(after.getHoraAlta());
        }        
		
        //compara
		if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += UPDATE.substring(UPDATE.indexOf(" WHERE "));
            lista.add(after.getIdRevision());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Must be set before create is called, and it affects only create.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

} //clase fin
