/*
 * Reads and writes rows of the contasucursales.cliente_temporada table through JDBC. Each public
 * data method gets its own connection from persistencia.connect(server), runs one statement and
 * closes the result set, statement and connection in finally. Failures are logged together with
 * lastQuery and turned into -1 or null rather than thrown. lastQuery holds a readable rendering of
 * the most recent statement; it is shared instance state, so concurrent calls on one instance
 * overwrite each other's value. edit calls find before updating and then replaces lastQuery with a
 * diff-only UPDATE built by getShortUpdate.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Cliente_temporada;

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

public class Cliente_temporadaDao implements GenericDao<Cliente_temporada> {

    /**
     * Source of connections; every method asks it for a new connection with the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Most methods reset this to "" on entry and fill it before executing, so a logged failure
     * shows the statement that was attempted.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.cliente_temporada";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.cliente_temporada";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.cliente_temporada WHERE idcliente_temporada = ? ";
    /**
     * No column list is given, so the fourteen placeholders must follow the table's column order.
     * The first column gets null, and create reads the resulting key back through the generated
     * keys.
     */
    private static final String INSERT = "INSERT INTO contasucursales.cliente_temporada VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.cliente_temporada WHERE idcliente_temporada = ? ";
    /**
     * The fifteenth placeholder is the row id in the WHERE clause; the SET order matches INSERT so
     * both methods bind parameters the same way.
     */
    private static final String UPDATE = "UPDATE contasucursales.cliente_temporada SET idlimite_credito = ?, idcliente = ?, idoficinacliente = ?, idestatus = ?, limite_temporada = ?, dia_inicial = ?, mes_inicial = ?, dia_final = ?, mes_final = ?, idpersonalalta = ?, fecha_alta = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idcliente_temporada = ?";
    

    /**
     * Built by Guice, which supplies the persistence object and the named server string.
     */
    @Inject
    public Cliente_temporadaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key of the new row. If the driver returns no key row, the update count
     * from executeUpdate is returned instead, for example 1. Returns -1 on SQLException.
     */
    @Override
    public long create(Cliente_temporada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);

            // The index advances after every bind, so inserting or removing a line shifts every
            // later placeholder.
            int i = 1;
            pp.setInt(i++, o.getIdlimite_credito());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setInt(i++, o.getIdestatus());
            pp.setDouble(i++, o.getLimite_temporada());
            pp.setInt(i++, o.getDia_inicial());
            pp.setInt(i++, o.getMes_inicial());
            pp.setInt(i++, o.getDia_final());
            pp.setInt(i++, o.getMes_final());
            pp.setInt(i++, o.getIdpersonalalta());
            // The java.util.Date is converted through its epoch milliseconds into a java.sql.Date;
            // a null date is bound as null.
            pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the row count and is overwritten below only when a generated key is
            // present.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * find(obj) loads the current row by id first; it uses its own connection and resets
     * lastQuery. If no row exists, -1 is returned and no UPDATE runs. The loaded row becomes the
     * "before" value for getShortUpdate.
     */
    @Override
    public int edit(Cliente_temporada obj) {
        lastQuery = "";

        Cliente_temporada original = find(obj);
        if (original != null) {
            Cliente_temporada o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdlimite_credito());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setInt(i++, o.getIdestatus());
                pp.setDouble(i++, o.getLimite_temporada());
                pp.setInt(i++, o.getDia_inicial());
                pp.setInt(i++, o.getMes_inicial());
                pp.setInt(i++, o.getDia_final());
                pp.setInt(i++, o.getMes_final());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, o.getFecha_alta() != null ? new java.sql.Date(o.getFecha_alta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last because it fills the WHERE placeholder that follows the
                // fourteen SET values.
                pp.setInt(i++, o.getIdcliente_temporada());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Returns the number of matched rows. This is 0 if the row was deleted between
                // find and this update.
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after a successful run
                // lastQuery becomes the short form. That form is "" when no field differs from the
                // stored row.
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
        return -1;
    }

    /**
     * Only the id of o is read. Returns the number of rows deleted, 0 when no row has that id, or
     * -1 on SQLException.
     */
    @Override
    public int remove(Cliente_temporada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcliente_temporada());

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
     * Looks up by the id of o only and returns a new object built from the row; the argument is
     * not filled in. null means either no row or a logged SQLException.
     */
    @Override
    public Cliente_temporada find(Cliente_temporada o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdcliente_temporada());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // rs.next() above has already placed the cursor on the row that getEntityFromRS reads.
            o = getEntityFromRS(rs);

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
     * Runs the SELECT produced by jb.toString(), optionally filtered by cb, and maps each row into
     * a ModelMap that holds one model per join alias. A null jb gives an empty list without
     * touching the database.
     */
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
            // When the criteria carry values, " WHERE " is put before the criteria text. Otherwise
            // the text is appended as is, so it must begin with its own separator.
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
                    // Values are bound in list order to the placeholders of getPreparedCriteria,
                    // starting at 1.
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
                // Each row gets a fresh iterator over the join list and a null current join, so
                // mapping always starts from the first join's alias.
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
     * Same filtering rules as the join variant, applied to FIND_BY_BASE. Returns an empty list
     * when nothing matches and null on SQLException.
     */
    @Override
    public List<Cliente_temporada> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cliente_temporada o = null;
        List<Cliente_temporada> list = new ArrayList<>();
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

    /**
     * A null criteria selects every row through FIND_BY_BASE.
     */
    @Override
    public List<Cliente_temporada> findAll() {
        return findBy(null);
    }

    /**
     * Counts with any base query that returns the count in its first column, using the same WHERE
     * rules as findBy. Returns 0 when the query yields no row and -1 on SQLException.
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
     * Counts rows of cliente_temporada, using the criteria when given.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * A null criteria counts the whole table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own timestamp rather than the JVM clock. lastQuery is left
     * untouched, and failures are logged with the literal query.
     */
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

            // A java.sql.Timestamp is returned as its supertype java.util.Date; null if the
            // database returned NULL.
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

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved the
     * cursor with next(). JDBC getInt and getDouble return 0 for SQL NULL, so null numeric columns
     * arrive as 0.
     */
    @Override
    public Cliente_temporada getEntityFromRS(ResultSet rs) throws SQLException {
        Cliente_temporada o = null;
        if (rs != null) {
            o = new Cliente_temporada();
            o.setIdcliente_temporada(rs.getInt("idcliente_temporada"));
            o.setIdlimite_credito(rs.getInt("idlimite_credito"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setLimite_temporada(rs.getDouble("limite_temporada"));
            o.setDia_inicial(rs.getInt("dia_inicial"));
            o.setMes_inicial(rs.getInt("mes_inicial"));
            o.setDia_final(rs.getInt("dia_final"));
            o.setMes_final(rs.getInt("mes_final"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFecha_alta(rs.getDate("fecha_alta"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds a ModelMap for one joined row by chaining DAOs. The alias comes from actual when
     * given, otherwise from the next join in the iterator, and columns are read as alias.column.
     * For joins A then B: this DAO reads A's columns, takes B from the iterator and has B's DAO
     * read B's columns. B finds no more joins, creates the map and adds its model; on return this
     * DAO adds A under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException,
            IllegalAccessException {
        ModelMap mc = null;
        Cliente_temporada o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cliente_temporada();
            o.setIdcliente_temporada(rs.getInt(alias + ".idcliente_temporada"));
            // index advances once per column read, fifteen in all, and the advanced value is
            // passed to the next DAO in the chain.
            index++;
            o.setIdlimite_credito(rs.getInt(alias + ".idlimite_credito"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setLimite_temporada(rs.getDouble(alias + ".limite_temporada"));
            index++;
            o.setDia_inicial(rs.getInt(alias + ".dia_inicial"));
            index++;
            o.setMes_inicial(rs.getInt(alias + ".mes_inicial"));
            index++;
            o.setDia_final(rs.getInt(alias + ".dia_final"));
            index++;
            o.setMes_final(rs.getInt(alias + ".mes_final"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The same iterator is handed on, so each join is consumed exactly once across the
            // recursive calls.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The join's DAO class is resolved through the Guice injector, so that DAO must be
                // bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each caller adds its own model
                // after the recursive call returns.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
	 * Genera un string simplificado de un update, muestra únicamente los campos que cambian.
	 * @param before es el objeto original.
	 * @param after es el objeto con los cambios.
	 * @throws SQLException
	 */
	private String getShortUpdate(Cliente_temporada before, Cliente_temporada after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contasucursales.cliente_temporada SET ";
		// The before row comes from find using the same id, so on the edit path this branch does
		// not fire.
		if (before.getIdcliente_temporada()!=after.getIdcliente_temporada()) {
			temp+="idcliente_temporada = ?, ";
			lista.add(after.getIdcliente_temporada());
		}
		if (before.getIdlimite_credito()!=after.getIdlimite_credito()) {
			temp+="idlimite_credito = ?, ";
			lista.add(after.getIdlimite_credito());
		}
		if (before.getIdcliente()!=after.getIdcliente()) {
			temp+="idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
			temp+="idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
		if (before.getIdestatus()!=after.getIdestatus()) {
			temp+="idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		// The doubles are compared exactly with !=, so any bit-level difference counts as a
		// change.
		if (before.getLimite_temporada()!=after.getLimite_temporada()) {
			temp+="limite_temporada = ?, ";
			lista.add(after.getLimite_temporada());
		}
		if (before.getDia_inicial()!=after.getDia_inicial()) {
			temp+="dia_inicial = ?, ";
			lista.add(after.getDia_inicial());
		}
		if (before.getMes_inicial()!=after.getMes_inicial()) {
			temp+="mes_inicial = ?, ";
			lista.add(after.getMes_inicial());
		}
		if (before.getDia_final()!=after.getDia_final()) {
			temp+="dia_final = ?, ";
			lista.add(after.getDia_final());
		}
		if (before.getMes_final()!=after.getMes_final()) {
			temp+="mes_final = ?, ";
			lista.add(after.getMes_final());
		}
		if (before.getIdpersonalalta()!=after.getIdpersonalalta()) {
			temp+="idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		// This branch covers a non-null old date that differs from the new one, including a new
		// value of null.
		if (before.getFecha_alta()!=null && !before.getFecha_alta().equals(after.getFecha_alta())) {
			temp+="fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		} else if (before.getFecha_alta()!=after.getFecha_alta() && (before.getFecha_alta()==null || after.getFecha_alta()==null) ) {
			temp+="fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		}
		if (before.getIdpersonalmod()!=after.getIdpersonalmod()) {
			temp+="idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null) ) {
			temp+="fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null) ) {
			temp+="horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
        // If no field changed, temp still equals the bare prefix and "" is returned. Otherwise the
        // trailing ", " (two characters) is cut and the WHERE clause is added. For example, "SET
        // idestatus = ?, " becomes "SET idestatus = ? WHERE idcliente_temporada = ?", and DBUtils
        // renders it with the collected values.
        if (!temp.equals("UPDATE contasucursales.cliente_temporada SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idcliente_temporada = ?";
			lista.add(after.getIdcliente_temporada());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
        	return "";
        }
	}
}
