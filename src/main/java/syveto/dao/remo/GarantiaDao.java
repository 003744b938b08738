/*
 * Provides JDBC create, read, update, delete and count operations for rows of the remo.garantia
 * table, mapping each row to a Garantia object. Every method opens its own connection from
 * Persistencia for the injected server name and closes the statement, result set and connection in
 * a finally block. Before running a statement, each method except getCurrentDate records the SQL
 * text with its values inlined in lastQuery, so a failure log shows the exact statement. Errors
 * are logged and turned into -1 or null, never rethrown. edit calls find first and then replaces
 * lastQuery with a shorter UPDATE naming only the changed columns. The findBy variant that takes a
 * JoinBuilder hands each row to getMapFromRS, which passes the same row along the other DAOs of
 * the join.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Garantia;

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

public class GarantiaDao implements GenericDao<Garantia> {

    /**
     * Source of connections; connect is called once per method call with the server name below.
     */
    protected Persistencia persistencia;

    /**
     * Connection target name, injected under the "Server13" binding and passed to every connect
     * call.
     */
    protected String server;

    /**
     * Text of the most recent statement with parameter values inlined, for logging and for callers
     * through getLastQuery; each call overwrites it, and after a successful edit it holds only the
     * changed-column UPDATE.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM remo.garantia";

	private static final String FIND_BY_BASE = "SELECT * FROM remo.garantia";

    private static final String FIND_BY_ID = 
        "SELECT * FROM remo.garantia WHERE idgarantia = ? ";
	
    /**
     * Gives no column list, so the 24 placeholders bind to the table's columns in their declared
     * order; create binds them in that same order, starting with idgarantia.
     */
    private static final String INSERT = 
         "INSERT INTO remo.garantia VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
    private static final String DELETE =
        "DELETE FROM remo.garantia WHERE idgarantia = ? ";

    /**
     * Sets 23 columns and takes the key as the 24th placeholder, so edit binds idgarantia last.
     */
    private static final String UPDATE = "UPDATE remo.garantia SET tipo = ?, marcacion = ?, unidad = ?, imei = ?, serie = ?, modelo = ?, linea = ?, idoperador = ?, ticket = ?, idpersonalreporta = ?, falla = ?, observaciones = ?, idpersonalconfiguracion = ?, fechaconfiguracion = ?, configuracion = ?, prestamo = ?, stock_equipo = ?, aplica_garantia = ?, aplica_intercambio = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idgarantia = ?";

    /**
     * Guice supplies both arguments; the server name must be bound with the name "Server13".
     */
    @Inject
    public GarantiaDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
		this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, not a generated key, because idgarantia is
     * supplied by the caller. Returns -1 when any SQLException occurs, after logging it together
     * with lastQuery.
     */
    @Override
    public long create(Garantia o) {

		this.lastQuery = "";

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {

			ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            // One running index keeps each value on the next placeholder, so adding or reordering
            // a setter here shifts every later column.
            int i = 1;

            		pp.setInt(i++,o.getIdgarantia());

		pp.setInt(i++,o.getTipo());

		pp.setInt(i++,o.getMarcacion());

		pp.setInt(i++,o.getUnidad());

		pp.setString(i++,o.getImei());

		pp.setString(i++,o.getSerie());

		pp.setString(i++,o.getModelo());

		pp.setString(i++,o.getLinea());

		pp.setInt(i++,o.getIdoperador());

		pp.setInt(i++,o.getTicket());

		pp.setInt(i++,o.getIdpersonalreporta());

		pp.setString(i++,o.getFalla());

		pp.setString(i++,o.getObservaciones());

		pp.setInt(i++,o.getIdpersonalconfiguracion());

		// The java.util.Date from the model becomes a java.sql.Date built from the same epoch
		// milliseconds; a null date is passed on as null rather than dereferenced.
		pp.setDate(i++, (o.getFechaconfiguracion()!= null) ? new Date(o.getFechaconfiguracion().getTime()): null);

		pp.setInt(i++,o.getConfiguracion());

		pp.setInt(i++,o.getPrestamo());

		pp.setInt(i++,o.getStock_equipo());

		pp.setInt(i++,o.getAplica_garantia());

		pp.setInt(i++,o.getAplica_intercambio());

		pp.setInt(i++,o.getIdpersonalmod());

		pp.setDate(i++, (o.getFechamod()!= null) ? new Date(o.getFechamod().getTime()): null);

		pp.setTime(i++, (o.getHoramod()!= null) ? new Time(o.getHoramod().getTime()): null);

		pp.setInt(i++,o.getEstatus());


            // Built before execution, so the catch block logs the statement that actually failed,
            // with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();

			return key;
        } catch (SQLException ex) {
		    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
		        Thread.currentThread().getStackTrace());
            return -1;
        } finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

    /**
     * Reads the stored row first. If find returns null (no row, or an error), no UPDATE runs and
     * -1 is returned. Otherwise it returns the updated row count, or -1 on SQLException. The
     * stored copy is kept so that getShortUpdate can compare old and new values.
     */
    @Override
    public int edit(Garantia obj) {

        this.lastQuery = "";

		Garantia original = find(obj);

		if(original != null){

			// The whole object is written back, so every one of the 23 columns is overwritten,
			// even those the caller left unchanged.
			Garantia o = obj;

			PreparedStatement ps = null;

			ResultSet rs = null;

			Connection conn = persistencia.connect(this.server);

			try {

				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                		pp.setInt(i++,o.getTipo());

		pp.setInt(i++,o.getMarcacion());

		pp.setInt(i++,o.getUnidad());

		pp.setString(i++,o.getImei());

		pp.setString(i++,o.getSerie());

		pp.setString(i++,o.getModelo());

		pp.setString(i++,o.getLinea());

		pp.setInt(i++,o.getIdoperador());

		pp.setInt(i++,o.getTicket());

		pp.setInt(i++,o.getIdpersonalreporta());

		pp.setString(i++,o.getFalla());

		pp.setString(i++,o.getObservaciones());

		pp.setInt(i++,o.getIdpersonalconfiguracion());

		pp.setDate(i++, (o.getFechaconfiguracion() != null) ? new Date(o.getFechaconfiguracion().getTime()): null);

		pp.setInt(i++,o.getConfiguracion());

		pp.setInt(i++,o.getPrestamo());

		pp.setInt(i++,o.getStock_equipo());

		pp.setInt(i++,o.getAplica_garantia());

		pp.setInt(i++,o.getAplica_intercambio());

		pp.setInt(i++,o.getIdpersonalmod());

		pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()): null);

		pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()): null);

		pp.setInt(i++,o.getEstatus());


		// The key goes last because the WHERE placeholder follows the 23 SET placeholders.
		pp.setInt(i++,o.getIdgarantia());


                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();

				// Once the update has run, the full statement in lastQuery is replaced by one that
				// lists only the columns whose values differ from the row read by find, or by an
				// empty string when nothing differs.
				if(key >= 0){
					this.lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
     * Only the object's idgarantia is used. The result is the number of rows deleted, 0 when no
     * row has that key, and -1 on SQLException.
     */
    @Override
    public int remove(Garantia o) {

        this.lastQuery = "";

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {

			ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            		pp.setInt(i++,o.getIdgarantia());


            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();

			return key;
        } catch (SQLException ex) {
		    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
		        Thread.currentThread().getStackTrace());
            return -1;
        } finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

    /**
     * Looks the row up by the argument's idgarantia only and returns a new Garantia, not the
     * argument. Returns null both when no row matches and when an SQLException occurs, so callers
     * cannot tell the two apart.
     */
    @Override
    public Garantia find(Garantia o){

        this.lastQuery = "";

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            		pp.setInt(i++,o.getIdgarantia());


            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

            // Only the first row is read, and any further rows are ignored.
            if(!rs.next()) return null;

			o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
		    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
		        Thread.currentThread().getStackTrace());
            return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

	/**
	 * Runs the join SQL produced by jb.toString() and returns one ModelMap per row. A null jb
	 * gives an empty list without opening a connection. Because this method catches Exception,
	 * failures from getMapFromRS (a missing DAO class, instantiation errors) also end in a logged
	 * null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		if(jb == null) return new ArrayList<ModelMap>();

		this.lastQuery = "";

		ModelMap mm = null;

		List<ModelMap> list = new ArrayList<>();

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {

			// Three shapes: no criteria runs the join as is; a non-empty value list inserts "
			// WHERE " before the criteria; otherwise the criteria text is appended directly and
			// must carry its own leading space and keyword. For example, values [7] with criteria
			// "g.idgarantia = ?" gives "<join> WHERE g.idgarantia = ?".
			if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE "
                    + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

			if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order from position 1, so their order must match the ?
                    // marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator, so the first Join's
                // alias is always read by this DAO and the later joins follow in list order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }

        } catch (Exception ex) {
    		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
    		    Thread.currentThread().getStackTrace());
            return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

        return list;
	}

	/**
	 * Works the same way as the join variant, but against the plain table query and returning
	 * Garantia objects. The result is an empty list when no row matches and null on SQLException.
	 */
	@Override
	public List<Garantia> findBy(CriteriaBuilder cb){

		this.lastQuery = "";

		Garantia o = null;

		List<Garantia> list = new ArrayList<>();

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = persistencia.connect(this.server);

		try {

			if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

			if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }

        } catch (SQLException ex) {
    		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
    		    Thread.currentThread().getStackTrace());
            return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

        return list;
	}

    /**
     * Passing null takes the no-criteria branch, so every row of the table is read.
     */
    @Override
	public List<Garantia> findAll() {
        return findBy(null);
	}

    /**
     * Uses the caller's query as the base and applies the same WHERE rules as findBy. It returns
     * the first column of the first row, 0 when there is no row, and -1 on SQLException. The query
     * must produce the count in column 1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

		this.lastQuery = "";

		PreparedStatement ps = null;

		ResultSet rs = null;

		int rows = 0;

		Connection conn = persistencia.connect(this.server);

		try {

			if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

			if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()) ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }

            rs = ps.executeQuery();

            if (rs.next()) rows = rs.getInt(1);

        } catch (SQLException ex) {
    		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
    		    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}


        return rows;
    }

    /**
     * Counts rows of remo.garantia that match the criteria; null criteria counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

	@Override
	public int getCount(){
		return getCount(null);
	}

    /**
     * Takes the time from the database server rather than the JVM clock. It leaves lastQuery
     * untouched and logs the literal query on failure. The returned java.sql.Timestamp is used
     * through its java.util.Date supertype.
     */
    @Override
    public java.util.Date getCurrentDate(){

        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if(!rs.next()) return null;

            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, so the caller must have called next() and received
     * true. Columns are read by unqualified name. By JDBC rules, getInt returns 0 for SQL NULL, so
     * a NULL integer column cannot be told apart from 0. A null rs returns null.
     */
    @Override
	public Garantia getEntityFromRS(ResultSet rs) throws SQLException {

        Garantia o = null;

        if(rs != null){

            o = new Garantia();

            o.setIdgarantia(rs.getInt("idgarantia"));

            o.setTipo(rs.getInt("tipo"));

            o.setMarcacion(rs.getInt("marcacion"));

            o.setUnidad(rs.getInt("unidad"));

            o.setImei(rs.getString("imei"));

            o.setSerie(rs.getString("serie"));

            o.setModelo(rs.getString("modelo"));

            o.setLinea(rs.getString("linea"));

            o.setIdoperador(rs.getInt("idoperador"));

            o.setTicket(rs.getInt("ticket"));

            o.setIdpersonalreporta(rs.getInt("idpersonalreporta"));

            o.setFalla(rs.getString("falla"));

            o.setObservaciones(rs.getString("observaciones"));

            o.setIdpersonalconfiguracion(rs.getInt("idpersonalconfiguracion"));

            o.setFechaconfiguracion(rs.getDate("fechaconfiguracion"));

            o.setConfiguracion(rs.getInt("configuracion"));

            o.setPrestamo(rs.getInt("prestamo"));

            o.setStock_equipo(rs.getInt("stock_equipo"));

            o.setAplica_garantia(rs.getInt("aplica_garantia"));

            o.setAplica_intercambio(rs.getInt("aplica_intercambio"));

            o.setIdpersonalmod(rs.getInt("idpersonalmod"));

            o.setFechamod(rs.getDate("fechamod"));

            o.setHoramod(rs.getTime("horamod"));

            o.setEstatus(rs.getInt("estatus"));

            return o;
        }

        return null;
    }

	/**
	 * Reads one table's columns from a joined row by alias-qualified labels, then passes the row
	 * on to the DAO of the next Join. The deepest DAO creates the ModelMap, and each DAO adds its
	 * own model as the calls return, so the map holds one model per alias. Returns null when rs or
	 * join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException,
IllegalAccessException {

		ModelMap mc = null;

		Garantia o = null;

        if(rs != null && join != null){

			String alias = null;

			// A non-null actual means an earlier DAO in the chain has already taken this Join from
			// the iterator; only the first DAO takes its own Join here.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

            o = new Garantia();

            		o.setIdgarantia(rs.getInt(alias + ".idgarantia"));

		// Values are read by label, not by index. The index is only advanced, once per column, so
		// the next DAO receives the position after these 24 columns. Starting at 1, it is passed
		// on as 25.
		index++;

		o.setTipo(rs.getInt(alias + ".tipo"));

		index++;

		o.setMarcacion(rs.getInt(alias + ".marcacion"));

		index++;

		o.setUnidad(rs.getInt(alias + ".unidad"));

		index++;

		o.setImei(rs.getString(alias + ".imei"));

		index++;

		o.setSerie(rs.getString(alias + ".serie"));

		index++;

		o.setModelo(rs.getString(alias + ".modelo"));

		index++;

		o.setLinea(rs.getString(alias + ".linea"));

		index++;

		o.setIdoperador(rs.getInt(alias + ".idoperador"));

		index++;

		o.setTicket(rs.getInt(alias + ".ticket"));

		index++;

		o.setIdpersonalreporta(rs.getInt(alias + ".idpersonalreporta"));

		index++;

		o.setFalla(rs.getString(alias + ".falla"));

		index++;

		o.setObservaciones(rs.getString(alias + ".observaciones"));

		index++;

		o.setIdpersonalconfiguracion(rs.getInt(alias + ".idpersonalconfiguracion"));

		index++;

		o.setFechaconfiguracion(rs.getDate(alias + ".fechaconfiguracion"));

		index++;

		o.setConfiguracion(rs.getInt(alias + ".configuracion"));

		index++;

		o.setPrestamo(rs.getInt(alias + ".prestamo"));

		index++;

		o.setStock_equipo(rs.getInt(alias + ".stock_equipo"));

		index++;

		o.setAplica_garantia(rs.getInt(alias + ".aplica_garantia"));

		index++;

		o.setAplica_intercambio(rs.getInt(alias + ".aplica_intercambio"));

		index++;

		o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));

		index++;

		o.setFechamod(rs.getDate(alias + ".fechamod"));

		index++;

		o.setHoramod(rs.getTime(alias + ".horamod"));

		index++;

		o.setEstatus(rs.getInt(alias + ".estatus"));

		index++;


			// Any remaining Join names the DAO class for the next table. Guice builds that DAO,
			// which continues on the same row and the same iterator.
			if(join.hasNext()){
				Join j = join.next();
                if(j.getDao() == null) throw new RuntimeException(
					"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last table in the chain starts the map that every earlier DAO adds to on the
				// way back.
				mc = new ModelMap(new HashMap<>());
			}

			// Added after the recursive call, so the models go into the map in reverse join order.
			mc.addModel(alias, o);
        }
        return mc;
	}

	// Builds an UPDATE with only the columns that changed; empty string when nothing changed.
	private String getShortUpdate(Garantia before, Garantia after) throws SQLException{

        // Holds the new values in the same order as the placeholders appended to temp, with the
        // key added last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<Object>();

        String temp = "UPDATE remo.garantia SET ";

        // In edit the original row was found by the same key, so the keys match and this clause is
        // normally skipped.
        if(before.getIdgarantia() != after.getIdgarantia()){
            temp += "idgarantia = ?, ";
            lista.add(after.getIdgarantia());
        }

		if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

		if(before.getMarcacion() != after.getMarcacion()){
            temp += "marcacion = ?, ";
            lista.add(after.getMarcacion());
        }

		if(before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }

		// String columns are compared by content with equals on the stored value.
		if(!before.getImei().equals(after.getImei())){
            temp += "imei = ?, ";
            lista.add(after.getImei());
        }

		if(!before.getSerie().equals(after.getSerie())){
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }

		if(!before.getModelo().equals(after.getModelo())){
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }

		if(!before.getLinea().equals(after.getLinea())){
            temp += "linea = ?, ";
            lista.add(after.getLinea());
        }

		if(before.getIdoperador() != after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }

		if(before.getTicket() != after.getTicket()){
            temp += "ticket = ?, ";
            lista.add(after.getTicket());
        }

		if(before.getIdpersonalreporta() != after.getIdpersonalreporta()){
            temp += "idpersonalreporta = ?, ";
            lista.add(after.getIdpersonalreporta());
        }

		if(!before.getFalla().equals(after.getFalla())){
            temp += "falla = ?, ";
            lista.add(after.getFalla());
        }

		if(!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }

		if(before.getIdpersonalconfiguracion() != after.getIdpersonalconfiguracion()){
            temp += "idpersonalconfiguracion = ?, ";
            lista.add(after.getIdpersonalconfiguracion());
        }

		// Two branches cover the date cases: the first catches a stored date that differs from the
		// new value, including a new null; the second catches a stored null replaced by a date.
		// When both are null they are equal by reference and the column is skipped.
		if(before.getFechaconfiguracion() != null
            && !before.getFechaconfiguracion().equals(after.getFechaconfiguracion())){
            temp += "fechaconfiguracion = ?, ";
            lista.add(after.getFechaconfiguracion());
        }else if(before.getFechaconfiguracion() != after.getFechaconfiguracion()
            && (before.getFechaconfiguracion() == null || after.getFechaconfiguracion() == null)){
            temp += "fechaconfiguracion = ?, ";
            lista.add(after.getFechaconfiguracion());
        }

		if(before.getConfiguracion() != after.getConfiguracion()){
            temp += "configuracion = ?, ";
            lista.add(after.getConfiguracion());
        }

		if(before.getPrestamo() != after.getPrestamo()){
            temp += "prestamo = ?, ";
            lista.add(after.getPrestamo());
        }

		if(before.getStock_equipo() != after.getStock_equipo()){
            temp += "stock_equipo = ?, ";
            lista.add(after.getStock_equipo());
        }

		if(before.getAplica_garantia() != after.getAplica_garantia()){
            temp += "aplica_garantia = ?, ";
            lista.add(after.getAplica_garantia());
        }

		if(before.getAplica_intercambio() != after.getAplica_intercambio()){
            temp += "aplica_intercambio = ?, ";
            lista.add(after.getAplica_intercambio());
        }

		if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }

		// Applies the same two-branch comparison as the configuration date.
		if(before.getFechamod() != null
            && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()
            && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

		// java.sql.Time values are compared by equals, so the check covers the whole stored time
		// value, not only hours and minutes.
		if(before.getHoramod() != null
            && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()
            && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

		if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }


        // If no clause was appended, the text still equals the prefix and the method returns the
        // empty string.
        if(!temp.equals("UPDATE remo.garantia SET ")){

            // Removes the trailing ", " left by the last clause, so "UPDATE remo.garantia SET tipo
            // = ?, " becomes "UPDATE remo.garantia SET tipo = ?".
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idgarantia = ?";

            lista.add(after.getIdgarantia());

            // Returns only text with the values inlined. It is never executed here and is used
            // just as lastQuery after a successful edit.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
	}
}
