/*
 * Reads and writes rows of the siat.facturaos table through JDBC, mapping each row to and from a
 * Facturaos object with 18 fields. Every public operation opens its own connection from
 * Persistencia for the injected server name, binds parameters through PreparedParams or setObject,
 * and closes the result set, statement and connection in a finally block. Before running, each
 * operation records a literal, parameter-filled form of its SQL in lastQuery, which also goes to
 * the log when an SQLException is caught. Criteria-based reads append the CriteriaBuilder's
 * prepared text to a base query and bind its values list in order. Join reads hand the same
 * ResultSet along a chain of DAOs, each adding its own model under its alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Facturaos;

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
 * Errors never propagate from the CRUD and query methods: they are logged and turned into -1 for
 * counts and updates, or null for lookups and lists.
 */
public class FacturaosDao implements GenericDao<Facturaos> {

    /**
     * Source of connections; connect is called once per operation and the connection is closed
     * when that operation ends.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, bound by the named injection in the constructor.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call, with values filled in, so callers can read it
     * afterwards through getLastQuery and the catch blocks can log it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.facturaos";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.facturaos";
    private static final String FIND_BY_ID = "SELECT * FROM siat.facturaos WHERE idfactura = ? ";
    /**
     * The 18 placeholders are positional against the table's column order, so create must bind the
     * fields in exactly that order, idfactura first.
     */
    private static final String INSERT = "INSERT INTO siat.facturaos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.facturaos WHERE idfactura = ? ";
    /**
     * Seventeen SET columns followed by the idfactura key, which edit binds last as parameter 18.
     */
    private static final String UPDATE = "UPDATE siat.facturaos "
			+ "SET folio = ?, clave_socio = ?, fechafactura = ?, iva = ?, retencion = ?, "
			+ "subtotal = ?, abono = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, "
			+ "tipofactura = ?, serie = ?, dirxml = ?, estatussat = ?, metodopago = ?, "
			+ "nocuentapago = ? WHERE idfactura = ?";

    @Inject
    public FacturaosDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns an empty string when the last call reset it and failed before building its SQL, or
     * when edit found no changed columns.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field, including idfactura, and returns the executeUpdate row count (1 for one
     * inserted row), or -1 if an SQLException is caught.
     */
    @Override
    public long create(Facturaos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try block, so the finally block can close it even
        // when prepareStatement fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			// The counter i advances after each bind, so the order of these calls decides which
			// column receives each value.
			pp.setInt(i++, o.getIdfactura());
			pp.setString(i++, o.getFolio());
			pp.setInt(i++, o.getClave_socio());
			// java.util.Date values become java.sql.Date through their millisecond value, and a
			// null date stays null instead of throwing.
			pp.setDate(i++, o.getFechafactura() != null ? new java.sql.Date(o.getFechafactura().getTime()) : null);
			pp.setDouble(i++, o.getIva());
			pp.setDouble(i++, o.getRetencion());
			pp.setDouble(i++, o.getSubtotal());
			pp.setDouble(i++, o.getAbono());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setInt(i++, o.getTipofactura());
			pp.setString(i++, o.getSerie());
			pp.setString(i++, o.getDirxml());
			pp.setInt(i++, o.getEstatussat());
			pp.setInt(i++, o.getMetodopago());
			pp.setString(i++, o.getNocuentapago());
            // Built before execution, so if executeUpdate fails the logged query shows the values
            // that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate(); 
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

    /**
     * Updates the row matching obj's idfactura, returning the executeUpdate count, or -1 if the
     * row is not found or an SQLException occurs.
     */
    @Override
    public int edit(Facturaos obj) {
        lastQuery = "";
        // The current row is read first for two reasons: a missing row stops the update with -1,
        // and the stored values are later compared with obj to produce the short form of the
        // query.
        Facturaos original = find(obj);
        if (original == null) {
            return -1;
        } else {
            Facturaos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // find has already opened and closed its own connection, so this update runs on a
                // second, separate connection.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

				pp.setString(i++, o.getFolio());
				pp.setInt(i++, o.getClave_socio());
				pp.setDate(i++, o.getFechafactura() != null ? new java.sql.Date(o.getFechafactura().getTime()) : null);
				pp.setDouble(i++, o.getIva());
				pp.setDouble(i++, o.getRetencion());
				pp.setDouble(i++, o.getSubtotal());
				pp.setDouble(i++, o.getAbono());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getTipofactura());
				pp.setString(i++, o.getSerie());
				pp.setString(i++, o.getDirxml());
				pp.setInt(i++, o.getEstatussat());
				pp.setInt(i++, o.getMetodopago());
				pp.setString(i++, o.getNocuentapago());

				// The key comes last to fill the WHERE placeholder after the 17 SET values.
				pp.setInt(i++, o.getIdfactura());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced with the shorter statement from getShortUpdate,
                // which lists only changed columns and becomes an empty string if nothing
                // differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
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
    }

    /**
     * Deletes by idfactura only; the other fields of o are ignored, and the result is the deleted
     * row count, so 0 means no row matched, or -1 on SQLException.
     */
    @Override
    public int remove(Facturaos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setInt(i++, o.getIdfactura());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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

    /**
     * Only o's idfactura is used as input; a new Facturaos is built from the first matching row,
     * and null is returned when no row matches or an SQLException is caught.
     */
    @Override
    public Facturaos find(Facturaos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setInt(i++, o.getIdfactura());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the idfactura comparison in FIND_BY_ID is expected to
            // match at most one row.
            if (rs.next() == false) {
                return null;
            } else {
                o = getEntityFromRS(rs);
            }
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

    /**
     * Runs the SELECT text built by the JoinBuilder and turns each row into a ModelMap holding one
     * model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join text runs as it is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // A WHERE keyword is added only when there are values to bind; otherwise the
                // criteria text is appended directly, so it must supply its own leading keyword or
                // spacing.
                if (cb.getValuesList() != null && cb.getValuesList().isEmpty() == false) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound by position in list order, starting at parameter 1.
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
                // A fresh iterator over the join list is created for each row, so every row
                // restarts the chain at the first join with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    /**
     * Same criteria handling as the join version, but against the fixed SELECT * base and mapped
     * column by column with getEntityFromRS.
     */
    @Override
    public List<Facturaos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Facturaos o = null;
        List<Facturaos> list = new ArrayList<Facturaos>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A null criteria selects every row of the table; findAll relies on this.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && cb.getValuesList().isEmpty() == false) {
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Callers must tell apart null for a failure from an empty list for no matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with null criteria, so the unfiltered FIND_BY_BASE query runs.
     */
    @Override
    public List<Facturaos> findAll() {
        return findBy(null);
    }

    /**
     * Counts with a caller-supplied base query, joined to the criteria the same way as in findBy.
     */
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
            } else {
                if (cb.getValuesList() != null && cb.getValuesList().isEmpty() == false) {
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
            // The count is read from the first column of the first row; with no row it stays 0,
            // and on SQLException the result is -1.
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

    /**
     * Uses the fixed COUNT(*) query on siat.facturaos as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row by passing null criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Gets the current date and time from the database server rather than the local clock, or null
     * if no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // This statement has no parameters, so it is logged as plain text instead of through
            // lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next() == false) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the columns by name from the row the cursor is on, so column order in the SELECT does
     * not matter; a null ResultSet gives null.
     */
    @Override
    public Facturaos getEntityFromRS(ResultSet rs) throws SQLException {
        Facturaos o = null;
        if (rs != null) {
            o = new Facturaos();

			o.setIdfactura(rs.getInt("idfactura"));
			o.setFolio(rs.getString("folio"));
			o.setClave_socio(rs.getInt("clave_socio"));
			o.setFechafactura(rs.getDate("fechafactura"));
			o.setIva(rs.getDouble("iva"));
			o.setRetencion(rs.getDouble("retencion"));
			o.setSubtotal(rs.getDouble("subtotal"));
			o.setAbono(rs.getDouble("abono"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			// hora is read as a java.sql.Time, matching how create and edit write it with setTime.
			o.setHora(rs.getTime("hora"));
			o.setTipofactura(rs.getInt("tipofactura"));
			o.setSerie(rs.getString("serie"));
			o.setDirxml(rs.getString("dirxml"));
			o.setEstatussat(rs.getInt("estatussat"));
			o.setMetodopago(rs.getInt("metodopago"));
			o.setNocuentapago(rs.getString("nocuentapago"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one link of a join chain: it reads this table's columns under an alias, then passes
     * the same row to the next join's DAO, which returns the ModelMap that this model is added to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facturaos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first link gets no actual join and takes its alias from the iterator; later
            // links receive the join chosen by the link before them.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Facturaos();

			// Columns are looked up as alias.column labels, so the join SQL must expose them under
			// those labels; if no alias was found the label begins with the text null.
			o.setIdfactura(rs.getInt(alias + ".idfactura"));
            // index is advanced once per column and not used for reading here; starting at 1 it
            // reaches 19 after these 18 columns and is passed to the next DAO.
            index++;
			o.setFolio(rs.getString(alias + ".folio"));
            index++;
			o.setClave_socio(rs.getInt(alias + ".clave_socio"));
            index++;
			o.setFechafactura(rs.getDate(alias + ".fechafactura"));
            index++;
			o.setIva(rs.getDouble(alias + ".iva"));
            index++;
			o.setRetencion(rs.getDouble(alias + ".retencion"));
            index++;
			o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
			o.setAbono(rs.getDouble(alias + ".abono"));
            index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
			o.setHora(rs.getTime(alias + ".hora"));
            index++;
			o.setTipofactura(rs.getInt(alias + ".tipofactura"));
            index++;
			o.setSerie(rs.getString(alias + ".serie"));
            index++;
			o.setDirxml(rs.getString(alias + ".dirxml"));
            index++;
			o.setEstatussat(rs.getInt(alias + ".estatussat"));
            index++;
			o.setMetodopago(rs.getInt(alias + ".metodopago"));
            index++;
			o.setNocuentapago(rs.getString(alias + ".nocuentapago"));
            index++;
            // The shared iterator is advanced here, so each DAO in the chain consumes exactly one
            // Join and the chain ends when the iterator runs out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                   // A join with no DAO class stops the whole mapping; findBy catches the
                   // exception and returns null.
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                   // The next DAO is obtained from the injector by class, so every DAO in a join
                   // chain must be bound there.
                   GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                   mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // The last link creates the empty map, and the earlier links add their models to
                // it as the recursion returns.
                mc = new ModelMap(new HashMap());
            }
            // Each link adds its model after the deeper links have added theirs, keyed by its
            // alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Facturaos before, Facturaos after) throws SQLException {
        // Values for the placeholders are collected in the same order as the column fragments,
        // with the key added last.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.facturaos SET ";

		// Primitive fields are compared with != and object fields with equals, so two equal
		// strings in different objects count as unchanged.
		if (before.getIdfactura() != after.getIdfactura()) {
			temp += "idfactura = ?, ";
			lista.add(after.getIdfactura());
		}
		// equals is called on the stored value, so the stored folio must not be null when this
		// runs.
		if (before.getFolio().equals(after.getFolio()) == false) {
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if (before.getClave_socio() != after.getClave_socio()) {
			temp += "clave_socio = ?, ";
			lista.add(after.getClave_socio());
		}
		// The two branches together cover every kind of change: the first catches a non-null old
		// date that differs, including a new null, and the else-if catches a null old date
		// replaced by a non-null one.
		if (before.getFechafactura() != null && before.getFechafactura().equals(after.getFechafactura()) == false) {
			temp += "fechafactura = ?, ";
			lista.add(after.getFechafactura());
		} else if (before.getFechafactura() != after.getFechafactura() && (before.getFechafactura() == null || after.getFechafactura() == null)) {
			temp += "fechafactura = ?, ";
			lista.add(after.getFechafactura());
		}
		// Doubles are compared exactly; for example iva going from 16.0 to 8.0 adds "iva = ?, "
		// with 8.0 as its value.
		if (before.getIva() != after.getIva()) {
			temp += "iva = ?, ";
			lista.add(after.getIva());
		}
		if (before.getRetencion() != after.getRetencion()) {
			temp += "retencion = ?, ";
			lista.add(after.getRetencion());
		}
		if (before.getSubtotal() != after.getSubtotal()) {
			temp += "subtotal = ?, ";
			lista.add(after.getSubtotal());
		}
		if (before.getAbono() != after.getAbono()) {
			temp += "abono = ?, ";
			lista.add(after.getAbono());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getFecha() != null && before.getFecha().equals(after.getFecha()) == false) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if (before.getHora() != null && before.getHora().equals(after.getHora()) == false) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if (before.getTipofactura() != after.getTipofactura()) {
			temp += "tipofactura = ?, ";
			lista.add(after.getTipofactura());
		}
		if (before.getSerie().equals(after.getSerie()) == false) {
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if (before.getDirxml().equals(after.getDirxml()) == false) {
			temp += "dirxml = ?, ";
			lista.add(after.getDirxml());
		}
		if (before.getEstatussat() != after.getEstatussat()) {
			temp += "estatussat = ?, ";
			lista.add(after.getEstatussat());
		}
		if (before.getMetodopago() != after.getMetodopago()) {
			temp += "metodopago = ?, ";
			lista.add(after.getMetodopago());
		}
		if (before.getNocuentapago().equals(after.getNocuentapago()) == false) {
			temp += "nocuentapago = ?, ";
			lista.add(after.getNocuentapago());
		}
        // If no column was added, the text still equals the prefix and the method returns an empty
        // string.
        if (temp.equals("UPDATE siat.facturaos SET ") == false) {
            // Drops the trailing comma and space; for the iva example this yields "UPDATE
            // siat.facturaos SET iva = ?", then the key clause is added with values [8.0,
            // idfactura].
            temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idfactura = ?";
			lista.add(after.getIdfactura());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty means before and after matched in every compared field.
        return "";
    }
}
