/*
 * Reads and writes rows of the contabilidad.tiporequisicion table as Tiporequisicion objects over
 * plain JDBC. Each public method opens its own connection through persistencia.connect(server),
 * binds parameters through PreparedParams or setObject, runs one statement and closes statement,
 * result set and connection in a finally block. Before running, each statement is rendered with
 * its values into lastQuery so the error log and later callers can see it; getCurrentDate is the
 * one method that leaves it alone. SQL failures are logged and reported as -1 or null instead of
 * being thrown. getMapFromRS chains with other DAOs to turn one joined row into a ModelMap keyed
 * by alias.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Tiporequisicion;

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
import java.util.Objects;
import java.util.logging.Level;

public class TiporequisicionDao implements GenericDao<Tiporequisicion> {

    /**
     * Source of connections; each call asks it for a new connection to the configured server and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    
    /**
     * Rendered text of the most recent statement, shared by every method of this instance and
     * overwritten on each call, so it only describes the latest one.
     */
    protected String lastQuery = "";

    /**
     * Both values come from the injector, the server name from the binding named Server13.
     */
    @Inject
    public TiporequisicionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds the shortened diff UPDATE from getShortUpdate rather than
     * the full statement, and it is an empty string when nothing changed.
     */
    public String getLastQuery() {
		return lastQuery;
	}
    
    /**
     * Default base query for getCount(cb); criteria are appended to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM " + "contabilidad.tiporequisicion";

    /**
     * Selects every column, so getEntityFromRS can read each field by its plain column name.
     */
    private static final String FIND_BY_BASE = ""
            + "SELECT * "
            + "FROM contabilidad.tiporequisicion";

    private static final String FIND_BY_ID = ""
            + "SELECT * "
            + "FROM contabilidad.tiporequisicion"
            + " WHERE idrequisicion = ? ";

    /**
     * Has no column list, so the 17 values bound in create must follow the table's own column
     * order, starting with idrequisicion and ending with tipovale.
     */
    private static final String INSERT = ""
            + "INSERT INTO contabilidad.tiporequisicion VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = ""
            + "DELETE FROM contabilidad.tiporequisicion"
            + " WHERE idrequisicion = ? ";

    /**
     * The 16 SET values come first and the key is bound last as the 17th parameter, which is the
     * order edit relies on.
     */
    private static final String UPDATE = ""
            + "UPDATE contabilidad.tiporequisicion"
            + " SET nombre = ?, concfdi = ?, conremision = ?, solicitasucursal = ?,"
            + " concaducidad = ?, pagofijo = ?, presupuesto = ?, empleado = ?,"
            + " tarjetadebito = ?, condetalle = ?, idpersonal = ?, estatus = ?, fechamod = ?,"
            + " horamod = ?, convale = ?, tipovale = ?"
            + " WHERE idrequisicion = ?";

    /**
     * Inserts one row with every field of o, including the caller-supplied idrequisicion, and
     * returns the number of inserted rows as reported by executeUpdate, or -1 after a logged
     * SQLException.
     */
    @Override
    public long create(Tiporequisicion o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Parameter positions are 1-based in JDBC; the post-increment moves i forward after
            // each bind, so one binding added or removed shifts every later one.
            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getConcfdi());
            pp.setInt(i++, o.getConremision());
            pp.setInt(i++, o.getSolicitasucursal());
            pp.setInt(i++, o.getConcaducidad());
            pp.setInt(i++, o.getPagofijo());
            pp.setInt(i++, o.getPresupuesto());
            pp.setInt(i++, o.getEmpleado());
            pp.setString(i++, o.getTarjetadebito());
            pp.setInt(i++, o.getCondetalle());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            // Converts the java.util.Date into a java.sql.Date with the same millisecond value; a
            // null date is bound as null.
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getConvale());
            pp.setInt(i++, o.getTipovale());

            // Rendered before execution so a failing statement still appears in the log entry
            // written by the catch block.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, then writes every column of obj over it. Returns the updated row
     * count, or -1 when the row is missing, when find fails, or when the update throws.
     */
    @Override
    public int edit(Tiporequisicion obj) {
    	lastQuery = "";
        // find looks the row up by obj's id and resets lastQuery itself, so the snapshot taken
        // here is what getShortUpdate later compares against.
        Tiporequisicion original = this.find(obj);
        if (original != null) {
            Tiporequisicion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getConcfdi());
                pp.setInt(i++, o.getConremision());
                pp.setInt(i++, o.getSolicitasucursal());
                pp.setInt(i++, o.getConcaducidad());
                pp.setInt(i++, o.getPagofijo());
                pp.setInt(i++, o.getPresupuesto());
                pp.setInt(i++, o.getEmpleado());
                pp.setString(i++, o.getTarjetadebito());
                pp.setInt(i++, o.getCondetalle());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getConvale());
                pp.setInt(i++, o.getTipovale());
                // The key goes last to fill the WHERE placeholder that follows the 16 SET values.
                pp.setInt(i++, o.getIdrequisicion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                	// Replaces the full statement with one that lists only the changed columns; if
                	// no field differs, lastQuery ends up as an empty string.
                	lastQuery = getShortUpdate(original, o);
                }
                return key;

            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by idrequisicion only, ignoring every other field of o; returns the deleted row
     * count, which is 0 when no row has that id, or -1 on error.
     */
    @Override
    public int remove(Tiporequisicion o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the id of o as the lookup key and returns a new object built from the row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Tiporequisicion find(Tiporequisicion o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdrequisicion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // The id is expected to match at most one row; only the first row is read.
            if (!rs.next()) {
                return null;
            }

            // Rebinds the local parameter only; the caller's object is not modified.
            o = getEntityFromRS(rs);
            return o;

        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query text from jb, with optional criteria, and maps each row into a ModelMap
     * through the join chain. Returns an empty list when jb is null and null on any exception,
     * including mapping failures.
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
        	try {
				if (cb==null) {
					ps = conn.prepareStatement(jb.toString());
				} else {
					// WHERE is added only when there are bound values; otherwise the criteria text
					// is appended directly after the join query.
					if (cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}

				int i = 1;
				if (cb!=null) {
					if (cb.getValuesList()!=null) {
						// Values are bound in list order, so their order must match the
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

				while(rs.next()){
					// A fresh iterator is taken for each row because getMapFromRS consumes it
					// while walking the join chain.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
					}
				}
				return list;

			} catch (Exception ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant but against FIND_BY_BASE; returns all rows when
     * cb is null, and null if an SQLException occurs.
     */
    @Override
    public List<Tiporequisicion> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Tiporequisicion o = null;
        List<Tiporequisicion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try{
            	if(cb==null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else{
                	if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                		ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                	} else {
                		ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
                	}
                }

                int i = 1;
                if (cb!=null) {
                    if (cb.getValuesList()!=null) {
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

                while(rs.next()){
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;

            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null selects every row with no WHERE clause.
     */
    @Override
    public List<Tiporequisicion> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to a caller-supplied base query and returns the integer in the first
     * column of the first row. Returns 0 when the query yields no rows and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            try {
            	if(cb==null){
                    ps = conn.prepareStatement(query);
                }else{
                	if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                		ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                	} else {
                		ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                	}
                }

                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList()!=null) {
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
                // A COUNT query always returns one row, but a custom query might return none, and
                // then 0 is returned.
                if (rs.next()) {
                    rows = rs.getInt(1);
                }

                return rows;

            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb; getCount() with no arguments counts all of them.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own CURRENT_TIMESTAMP, so the result follows the server clock
     * rather than the JVM clock; the value is a java.sql.Timestamp, which is a java.util.Date.
     */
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
    
    /**
     * Maps the current row using unqualified column names; the caller must already have moved the
     * cursor onto a row. Under JDBC, getInt yields 0 for SQL NULL, so null numeric columns become
     * 0 here.
     */
    @Override
    public Tiporequisicion getEntityFromRS(ResultSet rs) throws SQLException {
        Tiporequisicion o = null;

        if (rs != null) {
            o = new Tiporequisicion();

            o.setIdrequisicion(rs.getInt("idrequisicion"));
            o.setNombre(rs.getString("nombre"));
            o.setConcfdi(rs.getInt("concfdi"));
            o.setConremision(rs.getInt("conremision"));
            o.setSolicitasucursal(rs.getInt("solicitasucursal"));
            o.setConcaducidad(rs.getInt("concaducidad"));
            o.setPagofijo(rs.getInt("pagofijo"));
            o.setPresupuesto(rs.getInt("presupuesto"));
            o.setEmpleado(rs.getInt("empleado"));
            o.setTarjetadebito(rs.getString("tarjetadebito"));
            o.setCondetalle(rs.getInt("condetalle"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setConvale(rs.getInt("convale"));
            o.setTipovale(rs.getInt("tipovale"));

            return o;
        }

        return null;
    }

    /**
     * Builds this table's entity from columns qualified as alias.column, then hands the same row
     * to the DAO of the next join, and each level adds its entity to the map returned by the
     * deeper call. With joins [a, b], this DAO reads a.*, takes b, the DAO for b reads b.* with
     * index 18 and finds no more joins, so it creates the map and adds b, and then this level adds
     * a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tiporequisicion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                // On the first call no Join is passed in, so the alias is taken from the first
                // element of the iterator.
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Tiporequisicion();
            
                // Each column read advances index, 17 steps for this entity, so the next DAO
                // receives the position after these columns.
                o.setIdrequisicion(rs.getInt(alias + "." + ("idrequisicion")));
                index++;
                o.setNombre(rs.getString(alias + "." + ("nombre")));
                index++;
                o.setConcfdi(rs.getInt(alias + "." + ("concfdi")));
                index++;
                o.setConremision(rs.getInt(alias + "." + ("conremision")));
                index++;
                o.setSolicitasucursal(rs.getInt(alias + "." + ("solicitasucursal")));
                index++;
                o.setConcaducidad(rs.getInt(alias + "." + ("concaducidad")));
                index++;
                o.setPagofijo(rs.getInt(alias + "." + ("pagofijo")));
                index++;
                o.setPresupuesto(rs.getInt(alias + "." + ("presupuesto")));
                index++;
                o.setEmpleado(rs.getInt(alias + "." + ("empleado")));
                index++;
                o.setTarjetadebito(rs.getString(alias + "." + ("tarjetadebito")));
                index++;
                o.setCondetalle(rs.getInt(alias + "." + ("condetalle")));
                index++;
                o.setIdpersonal(rs.getInt(alias + "." + ("idpersonal")));
                index++;
                o.setEstatus(rs.getInt(alias + "." + ("estatus")));
                index++;
                o.setFechamod(rs.getDate(alias + "." + ("fechamod")));
                index++;
                o.setHoramod(rs.getTime(alias + "." + ("horamod")));
                index++;
                o.setConvale(rs.getInt(alias + "." + ("convale")));
                index++;
                o.setTipovale(rs.getInt(alias + "." + ("tipovale")));
                index++;
            
            // The iterator is shared through the recursion, so each DAO consumes exactly one Join
            // for itself and passes on the rest.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is resolved through the Guice injector, so it
                // needs a binding there.
                GenericDao dao = (GenericDao) (InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map that every earlier level then fills.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, using the values from after. For example, if only nombre changed, it yields UPDATE
     * contabilidad.tiporequisicion SET nombre = ? WHERE idrequisicion = ? with the new name and
     * the id rendered in. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Tiporequisicion before, Tiporequisicion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE " + "contabilidad.tiporequisicion" + " SET ";
        if (before.getIdrequisicion() != after.getIdrequisicion()) {
            temp += "idrequisicion = ?, "; lista.add(after.getIdrequisicion());
        }
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
            temp += "nombre = ?, "; lista.add(after.getNombre());
        }
        if (before.getConcfdi() != after.getConcfdi()) {
            temp += "concfdi = ?, "; lista.add(after.getConcfdi());
        }
        if (before.getConremision() != after.getConremision()) {
            temp += "conremision = ?, "; lista.add(after.getConremision());
        }
        if (before.getSolicitasucursal() != after.getSolicitasucursal()) {
            temp += "solicitasucursal = ?, "; lista.add(after.getSolicitasucursal());
        }
        if (before.getConcaducidad() != after.getConcaducidad()) {
            temp += "concaducidad = ?, "; lista.add(after.getConcaducidad());
        }
        if (before.getPagofijo() != after.getPagofijo()) {
            temp += "pagofijo = ?, "; lista.add(after.getPagofijo());
        }
        if (before.getPresupuesto() != after.getPresupuesto()) {
            temp += "presupuesto = ?, "; lista.add(after.getPresupuesto());
        }
        if (before.getEmpleado() != after.getEmpleado()) {
            temp += "empleado = ?, "; lista.add(after.getEmpleado());
        }
        if (!Objects.equals(before.getTarjetadebito(), after.getTarjetadebito())) {
            temp += "tarjetadebito = ?, "; lista.add(after.getTarjetadebito());
        }
        if (before.getCondetalle() != after.getCondetalle()) {
            temp += "condetalle = ?, "; lista.add(after.getCondetalle());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, "; lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, "; lista.add(after.getEstatus());
        }
        // The first clause catches a non-null date that differs; the second catches the case where
        // exactly one side is null, which equals cannot check from a null receiver.
        if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
                || (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))) {
            temp += "fechamod = ?, ";lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) || 
                (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))) {
            temp += "horamod = ?, "; lista.add(after.getHoramod());
        }
        if (before.getConvale() != after.getConvale()) {
            temp += "convale = ?, "; lista.add(after.getConvale());
        }
        if (before.getTipovale() != after.getTipovale()) {
            temp += "tipovale = ?, "; lista.add(after.getTipovale());
        }
        // Comparing against the bare prefix tells whether any column was appended at all.
        if (!temp.equals("UPDATE " + "contabilidad.tiporequisicion" + " SET ")) {
            // Removes the trailing comma and space left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrequisicion = ?"; lista.add(after.getIdrequisicion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }

}
