/*
 * Reads and writes rows of the contasucursales.historico_modificaciones_clientes table through
 * plain JDBC: it inserts, updates, deletes, looks rows up by idmod_cliente, lists them by
 * criteria, counts them and maps joined result rows. Each public method opens its own connection
 * from Persistencia for the injected server name, binds values through PreparedParams, records the
 * rendered SQL in lastQuery, and closes the result set, statement and connection in a finally
 * block. The public data methods catch the SQL failure, log it with lastQuery, and return -1 or
 * null instead of throwing. edit calls find first, so the stored row can be compared and lastQuery
 * left holding only the changed columns. getMapFromRS walks a shared join iterator, handing each
 * later alias to that join's DAO, so one ModelMap collects a model per alias.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Historico_modificaciones_clientes;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Historico_modificaciones_clientesDao implements GenericDao<Historico_modificaciones_clientes>{
    
    /**
     * Supplies a fresh connection on every call; server is the name passed to connect and is
     * injected under the name "Server13".
     */
    protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered text of the most recent statement with its values inlined, used in error logs and
	 * returned by getLastQuery; every data method except getCurrentDate resets it to "" first, so
	 * one instance keeps only the last call's query.
	 */
	protected String lastQuery = "";
	
	/**
	 * Default base query for getCount; criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.historico_modificaciones_clientes";
	/**
	 * Has no WHERE of its own; findBy adds " WHERE " plus the criteria only when the criteria
	 * carries values.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.historico_modificaciones_clientes";
	
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.historico_modificaciones_clientes WHERE idmod_cliente = ? ";
	
	/**
	 * Positional VALUES with no column list, so the nine placeholders follow the table's column
	 * order and create binds them in that order; the leading null leaves the key column to the
	 * database, and create reads the generated value back.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.historico_modificaciones_clientes VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.historico_modificaciones_clientes WHERE idmod_cliente = ? ";
	/**
	 * Ten placeholders: the nine data columns in the same order as INSERT, then the key for the
	 * WHERE clause.
	 */
	private static final String UPDATE = "UPDATE contasucursales.historico_modificaciones_clientes SET idcliente = ?, idoficina = ?, dato = ?, campo_modificado = ?, campo_nuevo = ?, observaciones = ?, modifico = ?, fecha = ?, hora = ? WHERE idmod_cliente = ?";
	
	@Inject
	public Historico_modificaciones_clientesDao(Persistencia persistencia,@Named("Server13")String server){
	    this.persistencia = persistencia;
	    this.server = server;
	}

    public String getLastQuery(){
	    return lastQuery;
    }

    @Override
    public long create(Historico_modificaciones_clientes o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new
            // idmod_cliente.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            // The running index keeps each bind aligned with its placeholder; adding a column
            // means adding a bind here in table order.
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getDato());
			pp.setString(i++, o.getCampo_modificado());
			pp.setString(i++, o.getCampo_nuevo());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getModifico());
            // Converts through epoch milliseconds into the JDBC date and time types; a null field
            // is bound as SQL NULL.
            pp.setDate(i++, o.getFecha()!=null?(new Date(o.getFecha().getTime())):null);
			pp.setTime(i++, o.getHora()!=null?(new Time(o.getHora().getTime())):null);

            // Set before executing so that a failure log shows the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count (1 for this single-row insert) and is replaced by
            // the generated key when the driver returns one; with no key row the caller gets 1,
            // not an id.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
              LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // -1 marks failure, since a generated key or row count is never negative.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Historico_modificaciones_clientes obj) {
        lastQuery = "";
        // Loads the stored row by obj's idmod_cliente on a separate connection; this also resets
        // lastQuery, and a missing row returns -1 before any update is tried.
        Historico_modificaciones_clientes original = find(obj);

        if (original == null) {
            return -1;
        }

        // Same object as obj, not a copy; edit only reads it.
        Historico_modificaciones_clientes o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getDato());
			pp.setString(i++, o.getCampo_modificado());
			pp.setString(i++, o.getCampo_nuevo());
			pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getModifico());
            pp.setDate(i++, o.getFecha()!=null?(new Date(o.getFecha().getTime())):null);
            pp.setTime(i++, o.getHora()!=null?(new Time(o.getHora().getTime())):null);   
			// The key is bound last to match the WHERE placeholder of UPDATE.
			pp.setLong(i++, o.getIdmod_cliente());     

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // After the update runs, lastQuery is replaced by a shorter UPDATE naming only the
            // columns that differ from the stored row; with no differences it becomes "".
            if (key >= 0) {
				lastQuery = getShortUpdate(original, o);
            }

            // Affected-row count: 1 for the matched row, 0 if it vanished between find and the
            // update.
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int remove(Historico_modificaciones_clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            
			// Only idmod_cliente is read from o; its other fields play no part in the delete.
			pp.setLong(i++, o.getIdmod_cliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // Number of deleted rows, 0 when no row had that key.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
	@Override
    public Historico_modificaciones_clientes find(Historico_modificaciones_clientes o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // o only supplies the key; the returned entity is a new object, so the caller's
            // instance is left unchanged.
            pp.setLong(i++, o.getIdmod_cliente());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // A missing row and a SQL failure both return null; only the log tells them apart.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database or lastQuery.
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
            // Base SQL comes from the join builder's text. " WHERE " is inserted only when the
            // criteria holds values; otherwise the criteria text is appended as is and must bring
            // its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order, which must match the placeholders produced by
                    // getPreparedCriteria.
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

                // Each row gets a new iterator over the join list, so the first join again
                // supplies this DAO's alias and the column count starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);

                if (mm != null) {
                    list.add(mm);
                }

            }

            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Historico_modificaciones_clientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historico_modificaciones_clientes o = null;
        List<Historico_modificaciones_clientes> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // A null criteria selects every row of the table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
                // Maps the current row by column name into a new entity.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // null signals failure, while a query with no matches returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
	public List<Historico_modificaciones_clientes> findAll() {
		// Same as findBy with no criteria: every row, or null on a SQL failure.
		return findBy(null);
	}

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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

            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            // -1 signals failure, distinct from a real count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

    @Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with the table's own COUNT query as the base.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts all rows, since null criteria skips the WHERE clause.
		return getCount(null);
	}

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database, not the JVM, for the time, so the value follows the database
            // server's clock; lastQuery is left untouched here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The JDBC Timestamp is a java.util.Date subclass and is returned as is; null when the
            // query yields no row or fails.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Historico_modificaciones_clientes getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_modificaciones_clientes o = null;
        if (rs != null) {
            o = new Historico_modificaciones_clientes();
            o.setIdmod_cliente(rs.getLong("idmod_cliente"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
			o.setDato(rs.getString("dato"));
			o.setCampo_modificado(rs.getString("campo_modificado"));
			o.setCampo_nuevo(rs.getString("campo_nuevo"));
			o.setObservaciones(rs.getString("observaciones"));
            o.setModifico(rs.getInt("modifico"));
            o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historico_modificaciones_clientes o = null;

        // Without a result set or iterator nothing is built and null is returned.
        if (rs != null && join != null) {

            String alias = null;

            // Called from an earlier DAO, the alias comes from the join that named this DAO; as
            // the first link, this DAO takes the next join from the iterator as its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Historico_modificaciones_clientes();

            // Columns are read by "alias.column" labels, so the join SQL must expose its columns
            // under those labels.
            o.setIdmod_cliente(rs.getLong(alias + ".idmod_cliente"));
            // index counts the ten columns consumed here, so a chain starting at 1 hands 11 to the
            // next DAO; this method reads by label, not by index.
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
			o.setDato(rs.getString(alias + ".dato"));
			index++;
            o.setCampo_modificado(rs.getString(alias + ".campo_modificado"));
            index++;
			o.setCampo_nuevo(rs.getString(alias + ".campo_nuevo"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setModifico(rs.getInt(alias + ".modifico"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // The next join's DAO class is resolved through the Guice injector and continues with
            // the same iterator. The last link creates the empty ModelMap and each earlier link
            // adds its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops mapping; findBy with a JoinBuilder catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // The model is stored under its alias, so two joins sharing one alias would put their
            // models under the same key.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a rendered UPDATE naming only the columns whose values differ between the two
     * objects; it is kept in lastQuery for logging and is never executed.
     */
    private String getShortUpdate(Historico_modificaciones_clientes before, Historico_modificaciones_clientes after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.historico_modificaciones_clientes SET ";

        if (before.getIdmod_cliente() != after.getIdmod_cliente()) {
            temp = temp + "idmod_cliente = ?, ";
            lista.add(after.getIdmod_cliente());
        }

        if (before.getIdcliente() != after.getIdcliente()) {
            temp = temp + "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp = temp + "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
		
		if (!before.getDato().equals(after.getDato())) {
			temp = temp + "dato = ?, ";
			lista.add(after.getDato());
		}
		
		if (!before.getCampo_modificado().equals(after.getCampo_modificado())) {
			temp = temp + "campo_modificado = ?, ";
			lista.add(after.getCampo_modificado());
		}
		
		if (!before.getCampo_nuevo().equals(after.getCampo_nuevo())) {
			temp = temp + "campo_nuevo = ?, ";
			lista.add(after.getCampo_nuevo());
		}
		
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp = temp + "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		
		 if (before.getModifico() != after.getModifico()) {
            temp = temp + "modifico = ?, ";
            lista.add(after.getModifico());
        }

		// Covers three cases: a non-null old value that differs is included; a null old value with
		// a non-null new one falls to the else branch, where the references differ and one is
		// null, so it is included; both null means the same reference and nothing is added.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            // Reached when the old value is null or equal to the new one; equal but distinct
            // objects have no null side, so they add nothing.
            if (before.getFecha() != after.getFecha()) {
                if (before.getFecha() == null || after.getFecha() == null) {
                    temp = temp + "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }
		
        // Same three-case null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora()) {
                if (before.getHora() == null || after.getHora() == null) {
                    temp = temp + "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        }

        // If any column was added, the trailing ", " (two characters) is cut and the key condition
        // appended with the key value last; for example, a change in dato alone gives SET dato = ?
        // WHERE idmod_cliente = ? with values new dato, then id.
        if (!temp.equals("UPDATE contasucursales.historico_modificaciones_clientes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idmod_cliente = ?";
            lista.add(after.getIdmod_cliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differences yields "", so a no-change edit leaves lastQuery empty.
        return "";
    }

}
