/*
 * The end of the class chain. It supplies empty start and stop hooks, passes the particle
 * callbacks straight to the superclass, and adds startOrRelease.
 */
package com.sdk.particle;

public abstract class ParticleLauncher<T extends ParticleLauncher> extends ParticleRenderer<T>
{
    public ParticleLauncher()
    {
    }

    @Override
    public void onParticleEvent(int particleId, int particleCount, int maxParticles) {
        super.onParticleEvent(particleId, particleCount, maxParticles);
    }

    @Override
    public void onParticleUpdate(int particleId, int particleCount, int maxParticles) {
        super.onParticleUpdate(particleId, particleCount, maxParticles);
    }

    public void startOrRelease()
    {
        // Calls onStart while the effect is running, and releases everything once drawFrame has
        // marked it finished.
        if(!isFinished())
            onStart();
        else
            release();
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {

    }



}
