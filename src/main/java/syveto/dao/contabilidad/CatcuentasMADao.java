/*
 * Reads and writes rows of one accounting-accounts table in the `contabilidad` schema; the table
 * name is the fixed prefix `catcuentas` plus a suffix set through setTabla. Every SQL template
 * carries the marker `#&tabla&#`, which each method swaps for that suffix just before preparing
 * the statement, so setTabla must run first or the table-bound methods throw. Each public method
 * opens its own connection from `persistencia` for `server`, binds parameters by position,
 * executes, and closes statement, result set and connection in `finally`. Before each execution
 * the method renders the SQL with its values into `lastQuery`, so a failure can be logged with the
 * exact text. Rows become `CatcuentasMA` objects through getEntityFromRS, or become entries of a
 * `ModelMap` through getMapFromRS when several DAOs take part in one join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.CatcuentasMA;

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
 * Implements the generic DAO contract for `CatcuentasMA`. Failures do not reach the caller as
 * exceptions: the methods log them and return -1 or null. The only exceptions thrown on purpose
 * are the RuntimeExceptions for a missing table suffix or a join entry without a DAO class.
 */
public class CatcuentasMADao  implements GenericDao<CatcuentasMA> {

    /**
     * Supplies connections through `connect(server)`; every method asks it for a new connection
     * and closes that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database server to connect to, injected through the `Server13` binding.
     */
    protected String server;
    /**
     * Holds the SQL of the latest statement, with its parameters rendered in, for logging and for
     * getLastQuery. Each table-bound method resets it to empty at entry.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to `catcuentas` to form the table name. Until setTabla is called it stays
     * null, and every method that builds table SQL refuses to run.
     */
    protected String tabla;

    /**
     * Count template used by getCount(cb) and getCount(); the marker is replaced by `tabla` and
     * the optional criteria are appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.catcuentas#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.catcuentas#&tabla&#";
    /**
     * Looks up a row by its two-part key, account id first and then office id; the same key order
     * is used in DELETE and in UPDATE's WHERE clause.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcuenta = ? AND idoficina = ? ";
    
    /**
     * Positional insert with no column list, so the 62 values (six lines of ten plus two) must
     * follow the table's physical column order. create binds them in exactly that order, and
     * adding or moving a column in the table means changing both this count and create.
     */
    private static final String INSERT = "INSERT INTO contabilidad.catcuentas#&tabla&# "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?,?,?,"
            + "?,?,?,?,?,?,?,?,?,?,"
            + "?,?)";

    /**
     * Deletes at most the rows matching the account id and office id pair, with both keys bound as
     * strings.
     */
    private static final String DELETE = "DELETE FROM contabilidad.catcuentas#&tabla&# WHERE idcuenta = ? AND idoficina = ? ";
    /**
     * Sets the 60 non-key columns and matches on the two keys, 62 parameters in all. The SET order
     * here is the order edit binds in, so both must change together.
     */
    private static final String UPDATE = "UPDATE contabilidad.catcuentas#&tabla&# SET nivelcuenta = ?, "
            + "tipocuenta = ?, nombrecuenta = ?, fechaalta = ?, horaalta = ?, idusuario = ?, tamnivdet = ?, "
            + "saldoinicial1 = ?, saldoinicial2 = ?, saldoinicial3 = ?, saldoinicial4 = ?, saldoinicial5 = ?, "
            + "saldoinicial6 = ?, saldoinicial7 = ?, saldoinicial8 = ?, saldoinicial9 = ?, saldoinicial10 = ?, "
            + "saldoinicial11 = ?, saldoinicial12 = ?, saldoinicial13 = ?, cargos1 = ?, abonos1 = ?, cargos2 = ?, "
            + "abonos2 = ?, cargos3 = ?, abonos3 = ?, cargos4 = ?, abonos4 = ?, cargos5 = ?, abonos5 = ?, "
            + "cargos6 = ?, abonos6 = ?, cargos7 = ?, abonos7 = ?, cargos8 = ?, abonos8 = ?, cargos9 = ?, "
            + "abonos9 = ?, cargos10 = ?, abonos10 = ?, cargos11 = ?, abonos11 = ?, cargos12 = ?, abonos12 = ?, "
            + "cargos13 = ?, abonos13 = ?, presupuesto1 = ?, presupuesto2 = ?, presupuesto3 = ?, presupuesto4 = ?, "
            + "presupuesto5 = ?, presupuesto6 = ?, presupuesto7 = ?, presupuesto8 = ?, presupuesto9 = ?, presupuesto10 = ?, "
            + "presupuesto11 = ?, presupuesto12 = ?, presupuesto13 = ?, preanual = ? "
            + "WHERE idcuenta = ? AND idoficina = ?";

    /**
     * Constructor para iniciar los recursos de persistencia a base de datos
     * @param persistencia
     * @param server
     */
    @Inject
    public CatcuentasMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL of the latest statement as rendered for logging. After a successful edit it
     * returns only the changed columns, or an empty string when nothing changed.
     */
    public String getLastQuery() { return lastQuery; }

    /**
     * A null or empty argument does not clear the suffix; it stores the literal text "NULL", so
     * later queries address `contabilidad.catcuentasNULL` and the null checks in the other methods
     * no longer fire.
     */
    public void setTabla( String tabla ){
        if( tabla != null && !tabla.equals( "" )){
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Inserts one account row into the current table. The return value is the affected-row count
     * from executeUpdate (normally 1), not a generated key, and -1 if an SQLException occurs.
     */
    @Override
    public long create(CatcuentasMA o) {
        // Verifica la propiedad de la tabla
        if( tabla == null ) throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			int i = 1;
			// The marker is replaced with `tabla` as a regex replacement string, so a `$` or `\`
			// in the suffix would be read as a replacement token and not copied literally.
			ps = conn.prepareStatement( INSERT.replaceFirst( "#&tabla&#", tabla ));
			PreparedParams pp = new PreparedParams(ps);
			// Bind order is part of the contract with INSERT. The keys come first, then level,
			// type, name, date, time, user, size, the 13 opening balances, 13 pairs of cargos and
			// abonos, the 13 budgets, and the annual budget last, for 62 values.
			pp.setString(i++, o.getIdcuenta());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNivelcuenta());
			pp.setString(i++, o.getTipocuenta());
			pp.setString(i++, o.getNombrecuenta());
			// The model's java.util dates are turned into java.sql.Date and java.sql.Time by epoch
			// millis. A null stays null, so the column receives SQL NULL instead of causing a
			// NullPointerException.
			pp.setDate(i++, (o.getFechaalta() != null)? new Date(o.getFechaalta().getTime()) : null );
			pp.setTime(i++, (o.getHoraalta()!= null)? new Time(o.getHoraalta().getTime()) : null );
			// The int and double getters are bound through their return values, so the model has
			// no way to express SQL NULL for these numeric columns.
			pp.setInt(i++, o.getIdusuario());
			pp.setInt(i++, o.getTamnivdet());
			pp.setDouble(i++, o.getSaldoinicial1());
			pp.setDouble(i++, o.getSaldoinicial2());
			pp.setDouble(i++, o.getSaldoinicial3());
			pp.setDouble(i++, o.getSaldoinicial4());
			pp.setDouble(i++, o.getSaldoinicial5());
			pp.setDouble(i++, o.getSaldoinicial6());
			pp.setDouble(i++, o.getSaldoinicial7());
			pp.setDouble(i++, o.getSaldoinicial8());
			pp.setDouble(i++, o.getSaldoinicial9());
			pp.setDouble(i++, o.getSaldoinicial10());
			pp.setDouble(i++, o.getSaldoinicial11());
			pp.setDouble(i++, o.getSaldoinicial12());
			pp.setDouble(i++, o.getSaldoinicial13());
			pp.setDouble(i++, o.getCargos1());
			pp.setDouble(i++, o.getAbonos1());
			pp.setDouble(i++, o.getCargos2());
			pp.setDouble(i++, o.getAbonos2());
			pp.setDouble(i++, o.getCargos3());
			pp.setDouble(i++, o.getAbonos3());
			pp.setDouble(i++, o.getCargos4());
			pp.setDouble(i++, o.getAbonos4());
			pp.setDouble(i++, o.getCargos5());
			pp.setDouble(i++, o.getAbonos5());
			pp.setDouble(i++, o.getCargos6());
			pp.setDouble(i++, o.getAbonos6());
			pp.setDouble(i++, o.getCargos7());
			pp.setDouble(i++, o.getAbonos7());
			pp.setDouble(i++, o.getCargos8());
			pp.setDouble(i++, o.getAbonos8());
			pp.setDouble(i++, o.getCargos9());
			pp.setDouble(i++, o.getAbonos9());
			pp.setDouble(i++, o.getCargos10());
			pp.setDouble(i++, o.getAbonos10());
			pp.setDouble(i++, o.getCargos11());
			pp.setDouble(i++, o.getAbonos11());
			pp.setDouble(i++, o.getCargos12());
			pp.setDouble(i++, o.getAbonos12());
			pp.setDouble(i++, o.getCargos13());
			pp.setDouble(i++, o.getAbonos13());
			pp.setDouble(i++, o.getPresupuesto1());
			pp.setDouble(i++, o.getPresupuesto2());
			pp.setDouble(i++, o.getPresupuesto3());
			pp.setDouble(i++, o.getPresupuesto4());
			pp.setDouble(i++, o.getPresupuesto5());
			pp.setDouble(i++, o.getPresupuesto6());
			pp.setDouble(i++, o.getPresupuesto7());
			pp.setDouble(i++, o.getPresupuesto8());
			pp.setDouble(i++, o.getPresupuesto9());
			pp.setDouble(i++, o.getPresupuesto10());
			pp.setDouble(i++, o.getPresupuesto11());
			pp.setDouble(i++, o.getPresupuesto12());
			pp.setDouble(i++, o.getPresupuesto13());
			pp.setDouble(i++, o.getPreanual());

			// The query text is rendered before executing, so that if executeUpdate fails the
			// catch block logs the statement that was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst( "#&tabla&#", tabla ), pp.getParamLIst());
			// Widened to long only to match the interface's return type; the value is still a row
			// count.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			// The error is logged with the rendered SQL and the current stack, then swallowed.
			// Callers see only -1 and can read getLastQuery for details.
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

    /**
     * Updates an existing row matched by the account id and office id of `obj`. It returns the
     * affected-row count, and -1 either when no row exists for that key or when the update throws
     * an SQLException.
     */
    @Override
    public int edit(CatcuentasMA obj) {
    	// Verifica la propiedad de la tabla
        if( tabla == null ) throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        // Loads the current row first; it serves both as an existence check and as the "before"
        // image for getShortUpdate. find uses and closes its own connection and overwrites
        // lastQuery, and the empty reset above covers the case where nothing is found.
        CatcuentasMA original = find(obj);
		if(original!=null){
			CatcuentasMA o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			// The connection is opened only after the row has been found. A missing row therefore
			// costs one query and no second connection.
			Connection conn = persistencia.connect(server);
			int i = 1;
			try {
				ps = conn.prepareStatement( UPDATE.replaceFirst( "#&tabla&#", tabla ));
				PreparedParams pp = new PreparedParams(ps);
				// Parameters 1 to 60 follow UPDATE's SET list. The keys are left out here because
				// the WHERE clause takes them at the end.
				pp.setString(i++, o.getNivelcuenta());
				pp.setString(i++, o.getTipocuenta());
				pp.setString(i++, o.getNombrecuenta());
				pp.setDate(i++, (o.getFechaalta() != null)? new Date(o.getFechaalta().getTime()) : null );
				pp.setTime(i++, (o.getHoraalta()!= null)? new Time(o.getHoraalta().getTime()) : null );
				pp.setInt(i++, o.getIdusuario());
				pp.setInt(i++, o.getTamnivdet());
				pp.setDouble(i++, o.getSaldoinicial1());
				pp.setDouble(i++, o.getSaldoinicial2());
				pp.setDouble(i++, o.getSaldoinicial3());
				pp.setDouble(i++, o.getSaldoinicial4());
				pp.setDouble(i++, o.getSaldoinicial5());
				pp.setDouble(i++, o.getSaldoinicial6());
				pp.setDouble(i++, o.getSaldoinicial7());
				pp.setDouble(i++, o.getSaldoinicial8());
				pp.setDouble(i++, o.getSaldoinicial9());
				pp.setDouble(i++, o.getSaldoinicial10());
				pp.setDouble(i++, o.getSaldoinicial11());
				pp.setDouble(i++, o.getSaldoinicial12());
				pp.setDouble(i++, o.getSaldoinicial13());
				pp.setDouble(i++, o.getCargos1());
				pp.setDouble(i++, o.getAbonos1());
				pp.setDouble(i++, o.getCargos2());
				pp.setDouble(i++, o.getAbonos2());
				pp.setDouble(i++, o.getCargos3());
				pp.setDouble(i++, o.getAbonos3());
				pp.setDouble(i++, o.getCargos4());
				pp.setDouble(i++, o.getAbonos4());
				pp.setDouble(i++, o.getCargos5());
				pp.setDouble(i++, o.getAbonos5());
				pp.setDouble(i++, o.getCargos6());
				pp.setDouble(i++, o.getAbonos6());
				pp.setDouble(i++, o.getCargos7());
				pp.setDouble(i++, o.getAbonos7());
				pp.setDouble(i++, o.getCargos8());
				pp.setDouble(i++, o.getAbonos8());
				pp.setDouble(i++, o.getCargos9());
				pp.setDouble(i++, o.getAbonos9());
				pp.setDouble(i++, o.getCargos10());
				pp.setDouble(i++, o.getAbonos10());
				pp.setDouble(i++, o.getCargos11());
				pp.setDouble(i++, o.getAbonos11());
				pp.setDouble(i++, o.getCargos12());
				pp.setDouble(i++, o.getAbonos12());
				pp.setDouble(i++, o.getCargos13());
				pp.setDouble(i++, o.getAbonos13());
				pp.setDouble(i++, o.getPresupuesto1());
				pp.setDouble(i++, o.getPresupuesto2());
				pp.setDouble(i++, o.getPresupuesto3());
				pp.setDouble(i++, o.getPresupuesto4());
				pp.setDouble(i++, o.getPresupuesto5());
				pp.setDouble(i++, o.getPresupuesto6());
				pp.setDouble(i++, o.getPresupuesto7());
				pp.setDouble(i++, o.getPresupuesto8());
				pp.setDouble(i++, o.getPresupuesto9());
				pp.setDouble(i++, o.getPresupuesto10());
				pp.setDouble(i++, o.getPresupuesto11());
				pp.setDouble(i++, o.getPresupuesto12());
				pp.setDouble(i++, o.getPresupuesto13());
				pp.setDouble(i++, o.getPreanual());
				// Positions 61 and 62 fill the WHERE clause. Because the new keys are bound here,
				// this statement cannot change a row's key, even though getShortUpdate compares
				// the key fields.
				pp.setString(i++, o.getIdcuenta());
				pp.setString(i++, o.getIdoficina());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst( "#&tabla&#", tabla ), pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a row count, which is never negative, so lastQuery is
				// always replaced with the diff-only form. For example, if only nombrecuenta
				// changed, the log shows just that column and the two keys instead of all 62
				// values.
				if(key>=0){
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
		// Reached only when find returned null: no row for that key, or a lookup error that find
		// already logged.
		return -1;
    }

    /**
     * Deletes by the two keys taken from `o`. Other fields of the object are ignored. It returns
     * the number of rows removed, which is 0 when the key does not exist, or -1 on SQLException.
     */
    @Override
    public int remove(CatcuentasMA o) {
        // Verifica la propiedad de la tabla
        if( tabla == null ) throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			int i = 1;
			ps = conn.prepareStatement( DELETE.replaceFirst( "#&tabla&#", tabla ));
			PreparedParams pp = new PreparedParams(ps);
			pp.setString(i++, o.getIdcuenta());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst( "#&tabla&#", tabla ), pp.getParamLIst());
			// A zero count is a normal result here, not an error, and is returned unchanged.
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
     * Looks up one row by the account id and office id of `o` and returns a new object built from
     * that row. The argument object itself is not filled in. Null means either that no row exists
     * or that an error was logged.
     */
    @Override
    public CatcuentasMA find(CatcuentasMA o) {
    	// Verifica la propiedad de la tabla
    	if( tabla == null ) throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
    	
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			int i = 1;
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst( "#&tabla&#", tabla ));
			PreparedParams pp = new PreparedParams(ps);
			pp.setString(i++, o.getIdcuenta());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst( "#&tabla&#", tabla ), pp.getParamLIst());
			rs = ps.executeQuery();                
			// The cursor must be advanced before getEntityFromRS reads by column name. With no row
			// the method returns null, and `finally` still closes everything.
			if (!rs.next())return null;
			// Only the first row is read. If the key somehow matched more than one row, the rest
			// are ignored.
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
     * Runs the SQL text built by a JoinBuilder, optionally filtered by a CriteriaBuilder. Each
     * result row becomes a ModelMap whose entries are keyed by the table aliases in the join list.
     * This method does not use `tabla`, so the join text decides which tables are read.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Si el join builder es nulo se asume que se está llamando al metodo sencillamente, en vez de al joinBuilder
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			int i = 1;            
			// Significa que no hay mas sustituciones por realizar.
			if( cb == null )
				ps = conn.prepareStatement(jb.toString());
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) 
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
			else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
			
			// The logged text is built separately from the prepared text. When values are present,
			// it adds " WHERE " and renders those values into the placeholders.
			if(cb!=null){
	            if(cb.getValuesList() != null){
	                // Criteria values are bound in list order from position 1. Their count and
	                // order must match the `?` marks produced by getPreparedCriteria.
	                for (Object value : cb.getValuesList())
	                    ps.setObject(i++, value);
	                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	            }else
	            	lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else{
				lastQuery = jb.toString();
			}

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is passed for each row, because getMapFromRS
                // walks and consumes it while chaining from one DAO to the next. Starting at index
                // 1 lets the column position count carry through the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns every row of the current table that matches the criteria, or all rows when `cb` is
     * null. It returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<CatcuentasMA> findBy(CriteriaBuilder cb)  {
    	// Verifica la propiedad de la tabla
        if( tabla == null ) throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTabla()" );
        
        lastQuery = "";
        CatcuentasMA o = null;
        List<CatcuentasMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			int i = 1;
			// Significa que no hay mas sustituciones por realizar.
			if( cb == null )
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst( "#&tabla&#", tabla ));
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
				// With bound values, the criteria are treated as a condition and joined with "
				// WHERE ". Without values, the criteria text is appended to the SELECT as is, so
				// it must carry its own leading space and keywords.
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst( "#&tabla&#", tabla ) + " WHERE " + cb.getPreparedCriteria() );
			} else ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst( "#&tabla&#", tabla ) + cb.getPreparedCriteria() );
            
			// Mirrors the SQL composition above so that lastQuery shows what was run, with the
			// values rendered into the placeholders.
			if(cb!=null){
	            if(cb.getValuesList() != null){
	                for (Object value : cb.getValuesList())
	                    ps.setObject(i++, value);
	                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst( "#&tabla&#", tabla ) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	            }else
	            	lastQuery = FIND_BY_BASE.replaceFirst( "#&tabla&#", tabla ) + cb.getPreparedCriteria();
			}else{
				lastQuery = FIND_BY_BASE.replaceFirst( "#&tabla&#", tabla );
			}

            rs = ps.executeQuery();
            // Each row is mapped by column name from the cursor's current position.
            // getEntityFromRS returns null only for a null result set, so in practice every row is
            // added.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o!= null) list.add(o);
            }
            return list;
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
     * Reads the whole current table by passing no criteria. It needs setTabla like the other
     * table-bound methods.
     */
    @Override
    public List<CatcuentasMA> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied scalar query against the current table and returns the integer in the
     * first column of the first row. `query` should contain the `#&tabla&#` marker if it is meant
     * to target the current suffix; if the marker is absent, the text is used unchanged.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
    	// Verifica la propiedad de la tabla
        if( tabla == null ) throw new RuntimeException( "Debe especificar el mes y año de la consulta usando el metodo setTaba()" );
        
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
			int i = 1;
			// Significa que no hay mas sustituciones por realizar.
			if( cb == null )
				ps = conn.prepareStatement(query.replaceFirst( "#&tabla&#", tabla ));
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() ) {
				// The criteria are appended under the same rule as findBy: a " WHERE " prefix only
				// when there are values to bind.
				ps = conn.prepareStatement(query.replaceFirst( "#&tabla&#", tabla ) + " WHERE " + cb.getPreparedCriteria() );
			} else ps = conn.prepareStatement(query.replaceFirst( "#&tabla&#", tabla ) + cb.getPreparedCriteria() );
            
			if(cb!=null){
	            if(cb.getValuesList() != null){
	                for (Object value : cb.getValuesList())
	                    ps.setObject(i++, value);
	                lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst( "#&tabla&#", tabla ) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	            }else
	            	lastQuery = query.replaceFirst( "#&tabla&#", tabla ) + cb.getPreparedCriteria();
	        }else{
	        	lastQuery = query.replaceFirst( "#&tabla&#", tabla );
	        }

			rs = ps.executeQuery();
			// A query that returns no row gives 0. An SQLException gives -1, so callers can tell
			// an empty table apart from a failure.
			if (rs.next()) rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

    /**
     * Counts the rows of the current table that match `cb`, using the COUNT(*) template.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the current table, with no criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database server, not the JVM, for the current timestamp. It does not depend on
     * `tabla`, so it works before setTabla. It returns null if the query yields no row or fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())return null;
			// A java.sql.Timestamp is returned through its java.util.Date supertype, so the caller
			// still gets the sub-millisecond part only if it casts the value back.
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps );
			DBUtils.close( rs );
			DBUtils.close( conn );
		}
    }

    /**
     * Devuelve la entidad obtenida de la base de datos.
     */
    @Override
    public CatcuentasMA getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads plain column names from the row the cursor is on. The caller must have called
		// next() first, and the query must return these columns without a table prefix.
		CatcuentasMA o = null;
		if (rs != null) {
			o = new CatcuentasMA();
			o.setIdcuenta(rs.getString("idcuenta"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNivelcuenta(rs.getString("nivelcuenta"));
			o.setTipocuenta(rs.getString("tipocuenta"));
			o.setNombrecuenta(rs.getString("nombrecuenta"));
			// Date and time columns come back as null when the database value is NULL, so the
			// model can hold null there.
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			// Following JDBC rules, getInt and getDouble return 0 for SQL NULL. A NULL number and
			// a stored zero therefore look the same in the model.
			o.setIdusuario(rs.getInt("idusuario"));
			o.setTamnivdet(rs.getInt("tamnivdet"));
			o.setSaldoinicial1(rs.getDouble("saldoinicial1"));
			o.setSaldoinicial2(rs.getDouble("saldoinicial2"));
			o.setSaldoinicial3(rs.getDouble("saldoinicial3"));
			o.setSaldoinicial4(rs.getDouble("saldoinicial4"));
			o.setSaldoinicial5(rs.getDouble("saldoinicial5"));
			o.setSaldoinicial6(rs.getDouble("saldoinicial6"));
			o.setSaldoinicial7(rs.getDouble("saldoinicial7"));
			o.setSaldoinicial8(rs.getDouble("saldoinicial8"));
			o.setSaldoinicial9(rs.getDouble("saldoinicial9"));
			o.setSaldoinicial10(rs.getDouble("saldoinicial10"));
			o.setSaldoinicial11(rs.getDouble("saldoinicial11"));
			o.setSaldoinicial12(rs.getDouble("saldoinicial12"));
			o.setSaldoinicial13(rs.getDouble("saldoinicial13"));
			o.setCargos1(rs.getDouble("cargos1"));
			o.setAbonos1(rs.getDouble("abonos1"));
			o.setCargos2(rs.getDouble("cargos2"));
			o.setAbonos2(rs.getDouble("abonos2"));
			o.setCargos3(rs.getDouble("cargos3"));
			o.setAbonos3(rs.getDouble("abonos3"));
			o.setCargos4(rs.getDouble("cargos4"));
			o.setAbonos4(rs.getDouble("abonos4"));
			o.setCargos5(rs.getDouble("cargos5"));
			o.setAbonos5(rs.getDouble("abonos5"));
			o.setCargos6(rs.getDouble("cargos6"));
			o.setAbonos6(rs.getDouble("abonos6"));
			o.setCargos7(rs.getDouble("cargos7"));
			o.setAbonos7(rs.getDouble("abonos7"));
			o.setCargos8(rs.getDouble("cargos8"));
			o.setAbonos8(rs.getDouble("abonos8"));
			o.setCargos9(rs.getDouble("cargos9"));
			o.setAbonos9(rs.getDouble("abonos9"));
			o.setCargos10(rs.getDouble("cargos10"));
			o.setAbonos10(rs.getDouble("abonos10"));
			o.setCargos11(rs.getDouble("cargos11"));
			o.setAbonos11(rs.getDouble("abonos11"));
			o.setCargos12(rs.getDouble("cargos12"));
			o.setAbonos12(rs.getDouble("abonos12"));
			o.setCargos13(rs.getDouble("cargos13"));
			o.setAbonos13(rs.getDouble("abonos13"));
			o.setPresupuesto1(rs.getDouble("presupuesto1"));
			o.setPresupuesto2(rs.getDouble("presupuesto2"));
			o.setPresupuesto3(rs.getDouble("presupuesto3"));
			o.setPresupuesto4(rs.getDouble("presupuesto4"));
			o.setPresupuesto5(rs.getDouble("presupuesto5"));
			o.setPresupuesto6(rs.getDouble("presupuesto6"));
			o.setPresupuesto7(rs.getDouble("presupuesto7"));
			o.setPresupuesto8(rs.getDouble("presupuesto8"));
			o.setPresupuesto9(rs.getDouble("presupuesto9"));
			o.setPresupuesto10(rs.getDouble("presupuesto10"));
			o.setPresupuesto11(rs.getDouble("presupuesto11"));
			o.setPresupuesto12(rs.getDouble("presupuesto12"));
			o.setPresupuesto13(rs.getDouble("presupuesto13"));
			o.setPreanual(rs.getDouble("preanual"));

			return o;
		}
		return null;
    }

    /**
     * Builds one link of a join chain: it reads this table's columns under an alias, then either
     * passes the remaining iterator to the next join's DAO or creates the map, and finally adds
     * its own model under its alias. The map is created at the end of the chain and filled from
     * the last alias back to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join ac) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		CatcuentasMA o = null;
		// If the result set or the iterator is null, nothing is read and null is returned.
		if (rs != null && join != null) {
			String alias = null;
			// An alias handed in by the previous DAO in the chain wins. With none, for example on
			// the first call from findBy(cb, jb), this table takes the next join entry, which is
			// expected to be its own.
			if( ac != null ) alias = ac.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new CatcuentasMA();
			// Columns are read by "alias.column" labels, so the join SQL must expose names in that
			// form. The `index` argument is not used for reading.
			o.setIdcuenta(rs.getString(alias + ".idcuenta"));
			// `index` advances once per column, 62 times in all. A chain entered at 1 therefore
			// hands 63 to the next DAO, which lets positional readers further along skip this
			// table's columns.
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setNivelcuenta(rs.getString(alias + ".nivelcuenta"));
			index++;
			o.setTipocuenta(rs.getString(alias + ".tipocuenta"));
			index++;
			o.setNombrecuenta(rs.getString(alias + ".nombrecuenta"));
			index++;
			o.setFechaalta(rs.getDate(alias + ".fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias + ".horaalta"));
			index++;
			o.setIdusuario(rs.getInt(alias + ".idusuario"));
			index++;
			o.setTamnivdet(rs.getInt(alias + ".tamnivdet"));
			index++;
			o.setSaldoinicial1(rs.getDouble(alias + ".saldoinicial1"));
			index++;
			o.setSaldoinicial2(rs.getDouble(alias + ".saldoinicial2"));
			index++;
			o.setSaldoinicial3(rs.getDouble(alias + ".saldoinicial3"));
			index++;
			o.setSaldoinicial4(rs.getDouble(alias + ".saldoinicial4"));
			index++;
			o.setSaldoinicial5(rs.getDouble(alias + ".saldoinicial5"));
			index++;
			o.setSaldoinicial6(rs.getDouble(alias + ".saldoinicial6"));
			index++;
			o.setSaldoinicial7(rs.getDouble(alias + ".saldoinicial7"));
			index++;
			o.setSaldoinicial8(rs.getDouble(alias + ".saldoinicial8"));
			index++;
			o.setSaldoinicial9(rs.getDouble(alias + ".saldoinicial9"));
			index++;
			o.setSaldoinicial10(rs.getDouble(alias + ".saldoinicial10"));
			index++;
			o.setSaldoinicial11(rs.getDouble(alias + ".saldoinicial11"));
			index++;
			o.setSaldoinicial12(rs.getDouble(alias + ".saldoinicial12"));
			index++;
			o.setSaldoinicial13(rs.getDouble(alias + ".saldoinicial13"));
			index++;
			o.setCargos1(rs.getDouble(alias + ".cargos1"));
			index++;
			o.setAbonos1(rs.getDouble(alias + ".abonos1"));
			index++;
			o.setCargos2(rs.getDouble(alias + ".cargos2"));
			index++;
			o.setAbonos2(rs.getDouble(alias + ".abonos2"));
			index++;
			o.setCargos3(rs.getDouble(alias + ".cargos3"));
			index++;
			o.setAbonos3(rs.getDouble(alias + ".abonos3"));
			index++;
			o.setCargos4(rs.getDouble(alias + ".cargos4"));
			index++;
			o.setAbonos4(rs.getDouble(alias + ".abonos4"));
			index++;
			o.setCargos5(rs.getDouble(alias + ".cargos5"));
			index++;
			o.setAbonos5(rs.getDouble(alias + ".abonos5"));
			index++;
			o.setCargos6(rs.getDouble(alias + ".cargos6"));
			index++;
			o.setAbonos6(rs.getDouble(alias + ".abonos6"));
			index++;
			o.setCargos7(rs.getDouble(alias + ".cargos7"));
			index++;
			o.setAbonos7(rs.getDouble(alias + ".abonos7"));
			index++;
			o.setCargos8(rs.getDouble(alias + ".cargos8"));
			index++;
			o.setAbonos8(rs.getDouble(alias + ".abonos8"));
			index++;
			o.setCargos9(rs.getDouble(alias + ".cargos9"));
			index++;
			o.setAbonos9(rs.getDouble(alias + ".abonos9"));
			index++;
			o.setCargos10(rs.getDouble(alias + ".cargos10"));
			index++;
			o.setAbonos10(rs.getDouble(alias + ".abonos10"));
			index++;
			o.setCargos11(rs.getDouble(alias + ".cargos11"));
			index++;
			o.setAbonos11(rs.getDouble(alias + ".abonos11"));
			index++;
			o.setCargos12(rs.getDouble(alias + ".cargos12"));
			index++;
			o.setAbonos12(rs.getDouble(alias + ".abonos12"));
			index++;
			o.setCargos13(rs.getDouble(alias + ".cargos13"));
			index++;
			o.setAbonos13(rs.getDouble(alias + ".abonos13"));
			index++;
			o.setPresupuesto1(rs.getDouble(alias + ".presupuesto1"));
			index++;
			o.setPresupuesto2(rs.getDouble(alias + ".presupuesto2"));
			index++;
			o.setPresupuesto3(rs.getDouble(alias + ".presupuesto3"));
			index++;
			o.setPresupuesto4(rs.getDouble(alias + ".presupuesto4"));
			index++;
			o.setPresupuesto5(rs.getDouble(alias + ".presupuesto5"));
			index++;
			o.setPresupuesto6(rs.getDouble(alias + ".presupuesto6"));
			index++;
			o.setPresupuesto7(rs.getDouble(alias + ".presupuesto7"));
			index++;
			o.setPresupuesto8(rs.getDouble(alias + ".presupuesto8"));
			index++;
			o.setPresupuesto9(rs.getDouble(alias + ".presupuesto9"));
			index++;
			o.setPresupuesto10(rs.getDouble(alias + ".presupuesto10"));
			index++;
			o.setPresupuesto11(rs.getDouble(alias + ".presupuesto11"));
			index++;
			o.setPresupuesto12(rs.getDouble(alias + ".presupuesto12"));
			index++;
			o.setPresupuesto13(rs.getDouble(alias + ".presupuesto13"));
			index++;
			o.setPreanual(rs.getDouble(alias + ".preanual"));
			// The final increment keeps the count at one past the last column of this table, ready
			// for the next DAO in the chain.
			index++;

			// Each DAO consumes exactly one join entry for the next link, so the length of the
			// join list decides how many DAOs take part.
			if(join.hasNext()){
				Join j = join.next();

				// Every join entry after the first must name a DAO class; otherwise the chain
				// cannot continue and this exception is raised to the caller.
				if( j.getDao() == null ) throw new RuntimeException( "Clase dao no puede ser nula al armar un join, verificar JoinBuilder." );
				// The DAO is obtained from the injection container, so it receives its own
				// dependencies. The same result set and the same advancing iterator are passed on,
				// with `j` as its alias.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS( rs, index, join, j );
			}else
			mc = new ModelMap(new HashMap<String, Object>());

			// Adds this table's model to the map returned by the rest of the chain. A later DAO
			// that used the same alias would have its entry overwritten here.
			mc.addModel(alias, o);

		}
		return mc;
    }

    /**
     * Builds a log-only UPDATE listing just the columns whose values differ between the stored row
     * and the new object, rendered with the new values. It is never executed.
     */
    private String getShortUpdate(CatcuentasMA before, CatcuentasMA after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        // The table name is concatenated directly here, not through the marker, so it must stay in
        // step with the prefix used by the templates above.
        String temp = "UPDATE contabilidad.catcuentas" + tabla + " SET ";
        // String fields are compared with equals on the "before" value, so the stored row's
        // strings are expected to be non-null.
        if(!before.getIdcuenta().equals(after.getIdcuenta())){
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(!before.getNivelcuenta().equals(after.getNivelcuenta())){
            temp += "nivelcuenta = ?, ";
            lista.add(after.getNivelcuenta());
        }
        if(!before.getTipocuenta().equals(after.getTipocuenta())){
            temp += "tipocuenta = ?, ";
            lista.add(after.getTipocuenta());
        }
        if(!before.getNombrecuenta().equals(after.getNombrecuenta())){
            temp += "nombrecuenta = ?, ";
            lista.add(after.getNombrecuenta());
        }
        // The date comparison covers both null cases. If "before" is set and differs from "after"
        // (which may be null), the first branch fires. If "before" is null and "after" is set, the
        // references differ and one is null, so the second branch fires. Both null counts as
        // unchanged.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        // Primitive fields are compared with !=. For doubles this means exact bit-level equality,
        // so 0.1+0.2 against 0.3 counts as a change.
        if(before.getIdusuario() != after.getIdusuario()){
            temp += "idusuario = ?, ";
            lista.add(after.getIdusuario());
        }
        if(before.getTamnivdet() != after.getTamnivdet()){
            temp += "tamnivdet = ?, ";
            lista.add(after.getTamnivdet());
        }
        // Balances, cargos, abonos and budgets are compared one by one, in the same order as
        // UPDATE's SET list, so the rendered log keeps the columns in that order.
        if(before.getSaldoinicial1() != after.getSaldoinicial1()){
            temp += "saldoinicial1 = ?, ";
            lista.add(after.getSaldoinicial1());
        }
        if(before.getSaldoinicial2() != after.getSaldoinicial2()){
            temp += "saldoinicial2 = ?, ";
            lista.add(after.getSaldoinicial2());
        }
        if(before.getSaldoinicial3() != after.getSaldoinicial3()){
            temp += "saldoinicial3 = ?, ";
            lista.add(after.getSaldoinicial3());
        }
        if(before.getSaldoinicial4() != after.getSaldoinicial4()){
            temp += "saldoinicial4 = ?, ";
            lista.add(after.getSaldoinicial4());
        }
        if(before.getSaldoinicial5() != after.getSaldoinicial5()){
            temp += "saldoinicial5 = ?, ";
            lista.add(after.getSaldoinicial5());
        }
        if(before.getSaldoinicial6() != after.getSaldoinicial6()){
            temp += "saldoinicial6 = ?, ";
            lista.add(after.getSaldoinicial6());
        }
        if(before.getSaldoinicial7() != after.getSaldoinicial7()){
            temp += "saldoinicial7 = ?, ";
            lista.add(after.getSaldoinicial7());
        }
        if(before.getSaldoinicial8() != after.getSaldoinicial8()){
            temp += "saldoinicial8 = ?, ";
            lista.add(after.getSaldoinicial8());
        }
        if(before.getSaldoinicial9() != after.getSaldoinicial9()){
            temp += "saldoinicial9 = ?, ";
            lista.add(after.getSaldoinicial9());
        }
        if(before.getSaldoinicial10() != after.getSaldoinicial10()){
            temp += "saldoinicial10 = ?, ";
            lista.add(after.getSaldoinicial10());
        }
        if(before.getSaldoinicial11() != after.getSaldoinicial11()){
            temp += "saldoinicial11 = ?, ";
            lista.add(after.getSaldoinicial11());
        }
        if(before.getSaldoinicial12() != after.getSaldoinicial12()){
            temp += "saldoinicial12 = ?, ";
            lista.add(after.getSaldoinicial12());
        }
        if(before.getSaldoinicial13() != after.getSaldoinicial13()){
            temp += "saldoinicial13 = ?, ";
            lista.add(after.getSaldoinicial13());
        }
        if(before.getCargos1() != after.getCargos1()){
            temp += "cargos1 = ?, ";
            lista.add(after.getCargos1());
        }
        if(before.getAbonos1() != after.getAbonos1()){
            temp += "abonos1 = ?, ";
            lista.add(after.getAbonos1());
        }
        if(before.getCargos2() != after.getCargos2()){
            temp += "cargos2 = ?, ";
            lista.add(after.getCargos2());
        }
        if(before.getAbonos2() != after.getAbonos2()){
            temp += "abonos2 = ?, ";
            lista.add(after.getAbonos2());
        }
        if(before.getCargos3() != after.getCargos3()){
            temp += "cargos3 = ?, ";
            lista.add(after.getCargos3());
        }
        if(before.getAbonos3() != after.getAbonos3()){
            temp += "abonos3 = ?, ";
            lista.add(after.getAbonos3());
        }
        if(before.getCargos4() != after.getCargos4()){
            temp += "cargos4 = ?, ";
            lista.add(after.getCargos4());
        }
        if(before.getAbonos4() != after.getAbonos4()){
            temp += "abonos4 = ?, ";
            lista.add(after.getAbonos4());
        }
        if(before.getCargos5() != after.getCargos5()){
            temp += "cargos5 = ?, ";
            lista.add(after.getCargos5());
        }
        if(before.getAbonos5() != after.getAbonos5()){
            temp += "abonos5 = ?, ";
            lista.add(after.getAbonos5());
        }
        if(before.getCargos6() != after.getCargos6()){
            temp += "cargos6 = ?, ";
            lista.add(after.getCargos6());
        }
        if(before.getAbonos6() != after.getAbonos6()){
            temp += "abonos6 = ?, ";
            lista.add(after.getAbonos6());
        }
        if(before.getCargos7() != after.getCargos7()){
            temp += "cargos7 = ?, ";
            lista.add(after.getCargos7());
        }
        if(before.getAbonos7() != after.getAbonos7()){
            temp += "abonos7 = ?, ";
            lista.add(after.getAbonos7());
        }
        if(before.getCargos8() != after.getCargos8()){
            temp += "cargos8 = ?, ";
            lista.add(after.getCargos8());
        }
        if(before.getAbonos8() != after.getAbonos8()){
            temp += "abonos8 = ?, ";
            lista.add(after.getAbonos8());
        }
        if(before.getCargos9() != after.getCargos9()){
            temp += "cargos9 = ?, ";
            lista.add(after.getCargos9());
        }
        if(before.getAbonos9() != after.getAbonos9()){
            temp += "abonos9 = ?, ";
            lista.add(after.getAbonos9());
        }
        if(before.getCargos10() != after.getCargos10()){
            temp += "cargos10 = ?, ";
            lista.add(after.getCargos10());
        }
        if(before.getAbonos10() != after.getAbonos10()){
            temp += "abonos10 = ?, ";
            lista.add(after.getAbonos10());
        }
        if(before.getCargos11() != after.getCargos11()){
            temp += "cargos11 = ?, ";
            lista.add(after.getCargos11());
        }
        if(before.getAbonos11() != after.getAbonos11()){
            temp += "abonos11 = ?, ";
            lista.add(after.getAbonos11());
        }
        if(before.getCargos12() != after.getCargos12()){
            temp += "cargos12 = ?, ";
            lista.add(after.getCargos12());
        }
        if(before.getAbonos12() != after.getAbonos12()){
            temp += "abonos12 = ?, ";
            lista.add(after.getAbonos12());
        }
        if(before.getCargos13() != after.getCargos13()){
            temp += "cargos13 = ?, ";
            lista.add(after.getCargos13());
        }
        if(before.getAbonos13() != after.getAbonos13()){
            temp += "abonos13 = ?, ";
            lista.add(after.getAbonos13());
        }
        if(before.getPresupuesto1() != after.getPresupuesto1()){
            temp += "presupuesto1 = ?, ";
            lista.add(after.getPresupuesto1());
        }
        if(before.getPresupuesto2() != after.getPresupuesto2()){
            temp += "presupuesto2 = ?, ";
            lista.add(after.getPresupuesto2());
        }
        if(before.getPresupuesto3() != after.getPresupuesto3()){
            temp += "presupuesto3 = ?, ";
            lista.add(after.getPresupuesto3());
        }
        if(before.getPresupuesto4() != after.getPresupuesto4()){
            temp += "presupuesto4 = ?, ";
            lista.add(after.getPresupuesto4());
        }
        if(before.getPresupuesto5() != after.getPresupuesto5()){
            temp += "presupuesto5 = ?, ";
            lista.add(after.getPresupuesto5());
        }
        if(before.getPresupuesto6() != after.getPresupuesto6()){
            temp += "presupuesto6 = ?, ";
            lista.add(after.getPresupuesto6());
        }
        if(before.getPresupuesto7() != after.getPresupuesto7()){
            temp += "presupuesto7 = ?, ";
            lista.add(after.getPresupuesto7());
        }
        if(before.getPresupuesto8() != after.getPresupuesto8()){
            temp += "presupuesto8 = ?, ";
            lista.add(after.getPresupuesto8());
        }
        if(before.getPresupuesto9() != after.getPresupuesto9()){
            temp += "presupuesto9 = ?, ";
            lista.add(after.getPresupuesto9());
        }
        if(before.getPresupuesto10() != after.getPresupuesto10()){
            temp += "presupuesto10 = ?, ";
            lista.add(after.getPresupuesto10());
        }
        if(before.getPresupuesto11() != after.getPresupuesto11()){
            temp += "presupuesto11 = ?, ";
            lista.add(after.getPresupuesto11());
        }
        if(before.getPresupuesto12() != after.getPresupuesto12()){
            temp += "presupuesto12 = ?, ";
            lista.add(after.getPresupuesto12());
        }
        if(before.getPresupuesto13() != after.getPresupuesto13()){
            temp += "presupuesto13 = ?, ";
            lista.add(after.getPresupuesto13());
        }
        if(before.getPreanual() != after.getPreanual()){
            temp += "preanual = ?, ";
            lista.add(after.getPreanual());
        }
        // The SQL is only finished if at least one column was appended, which is detected by
        // comparing against the bare prefix built at the start.
        if(!temp.equals( "UPDATE contabilidad.catcuentas" +  tabla + " SET " ) ){
            // Removes the trailing ", " that follows the last "column = ?" pair.
            temp =temp.substring(0, temp.length()-2);
            temp +=  " WHERE idcuenta = ? AND idoficina = ?";
            // The WHERE values are appended after all SET values, matching the placeholder order
            // of the finished text.
            lista.add(after.getIdcuenta());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // When no column changed, the result is an empty string, and edit leaves lastQuery empty.
        return "";
    }
}
